/*
 * Plain JUnit checks of the scooter list comparators and of the unusual-move alert predicate. The
 * scooters come from a helper in which only the id and the shared-to-me flag differ.
 */
package co.dorsara.silence.ui.fragment.scooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.dorsara.silence.domain.model.Color;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterAlertType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScooterOrderAndAlertsTest {

    /**
     * Every other constructor argument is fixed, so the comparators can tell these scooters apart
     * only by id and sharedToMe.
     */
    private static Scooter scooter(String id, boolean sharedToMe) {
        return new Scooter(id, Model.S01, "A", "2020-01-01", "467", "860000001234567", null, "Scooter " + id,
                Color.GREEN, null, 50, 20, 20, 20, 0, null, null, null, 0, 2, null, false, false, false,
                sharedToMe, null, false);
    }

    private static List<String> ids(List<Scooter> scooters) {
        List<String> ids = new ArrayList<>();
        for (Scooter scooter : scooters) {
            ids.add(scooter.getId());
        }
        return ids;
    }

    @Test
    public void scootersAreSortedByIdAndOwnOnesComeBeforeSharedOnes() {
        List<Scooter> scooters = new ArrayList<>(Arrays.asList(
                scooter("4", true), scooter("3", false), scooter("1", true), scooter("2", false)));

        // Sorting by id turns 4,3,1,2 into 1,2,3,4.
        Collections.sort(scooters, new ScooterIdComparator<>());
        assertEquals(Arrays.asList("1", "2", "3", "4"), ids(scooters));

        // Own scooters (sharedToMe false: 2 and 3) move ahead of shared ones (1 and 4).
        // Collections.sort is stable, so each group keeps the id order from the previous sort.
        Collections.sort(scooters, new SharedToMeComparator<>());
        assertEquals(Arrays.asList("2", "3", "1", "4"), ids(scooters));
    }

    @Test
    public void unusualMovePredicateMatchesOnlyThatScootersUnusualMoves() {
        // The predicate is built for scooter id "7". The three cases below vary the id and the
        // alert type one at a time.
        UnusualMovePredicate<ScooterAlert> predicate = new UnusualMovePredicate<>("7");

        assertTrue(predicate.test(new ScooterAlert("7", ScooterAlertType.UNUSUAL_MOVE)));
        assertFalse(predicate.test(new ScooterAlert("8", ScooterAlertType.UNUSUAL_MOVE)));
        assertFalse(predicate.test(new ScooterAlert("7", ScooterAlertType.BATTERY_OUT)));
    }
}
