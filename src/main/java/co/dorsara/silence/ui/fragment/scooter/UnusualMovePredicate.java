/*
 * Matches alerts of type UNUSUAL_MOVE for one scooter id, compared with Objects.equals so a null
 * id matches only null; the presenter passes it to removeIf on API 24 and later.
 */
package co.dorsara.silence.ui.fragment.scooter;

import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterAlertType;

import java.util.Objects;
import java.util.function.Predicate;

final class UnusualMovePredicate<T> implements Predicate<ScooterAlert> {
    final String scooterId;

    @Override
    public final boolean test(ScooterAlert scooterAlert) {
        return Objects.equals(scooterAlert.getScooterId(), scooterId) && scooterAlert.getType() == ScooterAlertType.UNUSUAL_MOVE;
    }

    UnusualMovePredicate(final String scooterId) {
        this.scooterId = scooterId;
    }

}
