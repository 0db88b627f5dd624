/*
 * Posts notifications through AndroidNotificationsManager under Robolectric and reads them back
 * from the shadow NotificationManager. It checks which channel each notification lands on and
 * which title and text it carries. Robolectric gives each test a fresh application, so index 0 is
 * the notification the test itself posted.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterAlertType;

import eco.silence.my.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidNotificationsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lists every notification posted so far through the system NotificationManager, as its
     * Robolectric shadow recorded them.
     */
    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void scooterAlertIsPostedOnTheAlertsChannelWithItsTitleAndText() {
        new AndroidNotificationsManager(app).showScooterAlert(new ScooterAlert("sc-1", ScooterAlertType.BATTERY_LOW_LEVEL));

        Notification alert = posted().get(0);
        assertEquals("SilenceNotifications-ScooterAlerts", alert.getChannelId());
        // The expected strings come from the alert type's own resource ids, so the test holds
        // whatever wording the resources contain.
        assertEquals(app.getString(ScooterAlertType.BATTERY_LOW_LEVEL.getNotificationTitleRes()),
                alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(ScooterAlertType.BATTERY_LOW_LEVEL.getNotificationDescriptionRes()),
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void plainPushIsPostedOnThePushChannelWithTheAppNameWhenUntitled() {
        // Both leading arguments are null; with no title the app name is expected as the title,
        // which the next assertions check.
        new AndroidNotificationsManager(app).newPush(null, null, "Your scooter is charged");

        Notification push = posted().get(0);
        assertEquals("SilenceNotifications-Push", push.getChannelId());
        assertEquals(app.getString(R.string.app_name), push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body is read from EXTRA_BIG_TEXT, the extra a big-text style fills, rather than from
        // EXTRA_TEXT as in the alert case.
        assertEquals("Your scooter is charged", push.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
