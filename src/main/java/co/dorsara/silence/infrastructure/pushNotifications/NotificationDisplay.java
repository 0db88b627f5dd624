/*
 * Contract for building, posting and cancelling system notifications, with an extra entry point
 * for scooter alerts. A nested helper class fills in the default arguments of three methods and
 * then calls the given instance.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import android.app.Notification;

import co.dorsara.silence.domain.model.ScooterAlert;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationDisplay {
    @NotNull
    Notification createNotification(@Nullable String title, @Nullable String body);

    /**
     * notificationId may be null, unlike the id that cancelNotification takes.
     */
    void showNotification(@Nullable Integer notificationId, @NotNull Notification notification);

    void newPush(@Nullable Integer notificationId, @Nullable String title, @Nullable String body);


    /**
     * Takes a primitive id, so unlike showNotification and newPush it cannot receive null.
     */
    void cancelNotification(int notificationId);

    void showScooterAlert(ScooterAlert alert);

    // Applies the default arguments of the interface methods; bits in mask mark omitted arguments
    public final class NotificationDisplayDefaults {
        /**
         * Bit 2 marks an omitted body, which then becomes null; title always passes through
         * unchanged. Example: mask 2 with body "x" calls createNotification(title, null).
         */
        public static Notification createNotification(
            NotificationDisplay display, String title, String body, int mask, Object marker) {
            // A non-null marker stands for a super call. The helper rejects it with
            // UnsupportedOperationException instead of dispatching.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createNotification");
            } else {
                if ((mask & 2) != 0) {
                    body = (String) null;
                }

                return display.createNotification(title, body);
            }
        }

        /**
         * Bit 1 clears notificationId and bit 4 clears body; title has no default bit. Example:
         * mask 5 (1 | 4) calls newPush(null, title, null).
         */
        public static void newPush(
            NotificationDisplay display, Integer notificationId, String title, String body, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: newPush");
            } else {
                if ((mask & 1) != 0) {
                    notificationId = (Integer) null;
                }

                if ((mask & 4) != 0) {
                    body = (String) null;
                }

                display.newPush(notificationId, title, body);
            }
        }

        /**
         * Only bit 1 is honoured, and it nulls notificationId; the notification object is always
         * forwarded.
         */
        public static void showNotification(
            NotificationDisplay display, Integer notificationId, Notification notification, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showNotification");
            } else {
                if ((mask & 1) != 0) {
                    notificationId = (Integer) null;
                }

                display.showNotification(notificationId, notification);
            }
        }
    }
}
