/*
 * Feeds pushes through SilenceFirebaseMessagingService for a rider signed up by the AppHost rule
 * and follows what the app does with them. The tests check whether a notification is posted and
 * which screen a tap or a push opens. For the firmware-upgrade question, they also check what
 * start time reaches the host's server when the rider postpones. nextStarted and awaitMain let
 * queued work finish before the checks read its result.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.domain.model.ScooterAlertType;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.fotaUpgrade.FotaUpgradeActivity;
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import eco.silence.my.R;

import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

/** Pushes reaching the signed-in rider, the alert tap and the firmware upgrade's postpone. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Takes alternating keys and values as the push's data payload, so ("kind", "fota") adds one
     * entry; an odd count would read past the array's end.
     */
    private static RemoteMessage push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return message.build();
    }

    private static List<Notification> shown() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The rider is signed in and has the app open: the push arrives at the messaging service. */
    private SilenceFirebaseMessagingService signedInWithTheAppOpen() {
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        // The dashboard is set up and then paused, so it exists but is not in the foreground when
        // the message arrives.
        Robolectric.buildActivity(DashboardActivity.class).setup().pause();
        return Robolectric.buildService(SilenceFirebaseMessagingService.class).create().get();
    }

    private static Intent nextStarted() {
        // Runs the main looper's queued work first, so an activity started by a posted task is
        // already recorded. Returns null when no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPushForTheRiderIsShownAndOneForAnotherUserIsDropped() {
        SilenceFirebaseMessagingService service = signedInWithTheAppOpen();
        // This is the id of the account just signed up; only a push whose userId equals it is
        // meant for this rider.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        service.onMessageReceived(push("userId", uid, "title", "Spring service", "message", "Book it now"));
        service.onMessageReceived(push("userId", "another-user", "title", "Not yours", "message", "-"));

        assertEquals(1, shown().size());
        assertEquals("Spring service", shown().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void tappingAScooterAlertOpensTheAlertScreen() throws Exception {
        signedInWithTheAppOpen().onMessageReceived(push("kind", "SCOOTER_ALERT", "type", "UNUSUAL_MOVE", "scooterId", "sc-1"));

        // Sending the notification's content PendingIntent acts as the tap; the activity it starts
        // is read back next.
        shown().get(0).contentIntent.send();
        Intent opened = nextStarted();

        assertEquals(ScooterAlertActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the intent that was actually started checks that the intent
        // carries enough for the screen to show the UNUSUAL_MOVE title.
        ScooterAlertActivity alert = Robolectric.buildActivity(ScooterAlertActivity.class, opened).setup().get();
        assertEquals(alert.getString(ScooterAlertType.UNUSUAL_MOVE.getDetailTitleRes()),
                ((TextView) alert.findViewById(R.id.scooterAlertTitleTextView)).getText().toString());
    }

    @Test
    public void postponingTheUpgradeSendsTheChosenDateToTheServer() throws Exception {
        signedInWithTheAppOpen().onMessageReceived(push("kind", "fota", "type", "question",
                "message", "{\"maxValue\":\"2099-12-31T00:00Z\",\"key\":\"fota-7\"}"));
        // This push starts the upgrade screen itself, with no tap, so the next started activity is
        // read straight away.
        Intent opened = nextStarted();
        assertEquals(FotaUpgradeActivity.class.getName(), opened.getComponent().getClassName());
        FotaUpgradeActivity upgrade = Robolectric.buildActivity(FotaUpgradeActivity.class, opened).setup().get();

        // The first postpone click comes before the date and time are chosen; the second click,
        // after both pickers, is the one that sends.
        upgrade.findViewById(R.id.postpone).performClick();
        upgrade.findViewById(R.id.dateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March: 2030-03-20, which matches
        // LocalDateTime.of(2030, 3, 20, ...) below.
        datePicker.updateDate(2030, 2, 20);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        upgrade.findViewById(R.id.timeButton).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        upgrade.findViewById(R.id.postpone).performClick();
        // Polls until the server has recorded a confirmation, because the request completes
        // asynchronously.
        RealRepositories.awaitMain(() -> !host.server().fotaConfirmations().isEmpty());

        // The pickers set local time, and the expected value converts it to UTC. In a zone one
        // hour ahead, 09:30 becomes 2030-03-20T08:30. LocalDateTime.toString omits zero seconds,
        // so the string is 2030-03-20T08:30Z.
        String chosenInUtc = LocalDateTime.of(2030, 3, 20, 9, 30).atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().toString() + "Z";
        // The key from the push's JSON message comes back as FotaId.
        assertEquals("fota-7", host.server().fotaConfirmations().get(0).get("FotaId").getAsString());
        assertEquals(chosenInUtc, host.server().fotaConfirmations().get(0).get("StartDateTime").getAsString());
    }
}
