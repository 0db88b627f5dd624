/*
 * Checks Scooter.isExpired against one friend share. A share whose end is in the past counts as
 * expired unless it is permanent, and a share ending in the future does not. The helpers build a
 * Scooter whose FriendShare holds exactly one Share, so each assertion depends on that share
 * alone.
 */
package co.dorsara.silence.domain.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.threeten.bp.OffsetDateTime;

import java.util.Collections;

public class ScooterTest {

    /**
     * Only the FriendShare argument varies; every other constructor value is fixed filler used by
     * all tests.
     */
    private static Scooter sharedWith(Share share) {
        FriendShare friendShare = new FriendShare("2024-01-01T00:00:00Z", Collections.singletonList(share));
        return new Scooter("1", Model.S01, "A", "2020-01-01", "467", "860000001234567", null, "My scooter",
                Color.GREEN, null, 50, 20, 20, 20, 0, null, null, null, 0, 2, null, false, false, false,
                true, friendShare, false);
    }

    private static Share share(String email, OffsetDateTime end, boolean permanent) {
        return new Share(email, "1", "My scooter", Color.GREEN, Model.S01, "2024-01-01T00:00:00Z",
                end.toString(), true, permanent);
    }

    @Test
    public void aShareThatEndedIsExpiredAndHiddenFromTheFriend() {
        Scooter scooter = sharedWith(share("Friend@Example.com", OffsetDateTime.now().minusDays(1), false));

        assertTrue(scooter.isExpired("friend@example.com"));
    }

    @Test
    public void aRunningOrPermanentShareIsNotExpired() {
        assertFalse(sharedWith(share("friend@example.com", OffsetDateTime.now().plusDays(1), false))
                .isExpired("friend@example.com"));
        // This end date is one day back, as in the expired case, but permanent is true, so the
        // past end must not count.
        assertFalse(sharedWith(share("friend@example.com", OffsetDateTime.now().minusDays(1), true))
                .isExpired("friend@example.com"));
    }
}
