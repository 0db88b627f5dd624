/*
 * Names the kinds of alert notification, each carrying the string used to recognise it. A kind is
 * looked up from that string through the Companion or through the static fromString that delegates
 * to it.
 */
package co.dorsara.silence.domain.model;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 *
 * <p>Represents the kind of an alert notification.</p>
 *
 */
public enum SilenceAlertKind {
    SCOOTER_ALERT("SCOOTER_ALERT");

    private final String value;

    SilenceAlertKind(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }


    public static final class Companion {
        /**
         * Returns the first constant whose value equals kind, or null when none does; a null kind
         * never matches because every value is a non-null literal.
         */
        public final SilenceAlertKind fromString(String kind) {
            Iterable iterable = Arrays.asList(SilenceAlertKind.values());
            Iterator iterator = iterable.iterator();

            SilenceAlertKind alertKind;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                alertKind = (SilenceAlertKind) iterator.next();
            } while (!Objects.equals(alertKind.getValue(), kind));

            return alertKind;
        }

        private Companion() {
        }
    }

    public static final SilenceAlertKind.Companion Companion = new SilenceAlertKind.Companion();

    /** The companion's lookup, static as Kotlin callers name it. */
    public static SilenceAlertKind fromString(String value) {
        return Companion.fromString(value);
    }
}
