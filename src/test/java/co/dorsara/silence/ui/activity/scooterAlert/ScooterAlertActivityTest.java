/*
 * Opens the alert detail screen for a ScooterAlert on sc-1 of a given type, and checks the texts
 * it shows and the result it finishes with. open builds the activity from the Companion's intent,
 * and text reads a TextView by id. Tests then tap the action or cancel button and read the result
 * code and data through the activity's shadow.
 */
package co.dorsara.silence.ui.activity.scooterAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterAlertType;
import eco.silence.my.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/** An alert's detail screen explains it and answers its caller with the chosen action. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScooterAlertActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Every alert here is for sc-1, so the result extra can be checked against that id.
     */
    private static ScooterAlertActivity open(ScooterAlertType type) {
        return Robolectric.buildActivity(ScooterAlertActivity.class, ScooterAlertActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new ScooterAlert("sc-1", type))).setup().get();
    }

    private static String text(ScooterAlertActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnusualMoveOffersTheScootersLocationOrIgnoringIt() {
        ScooterAlertActivity screen = open(ScooterAlertType.UNUSUAL_MOVE);
        assertEquals(screen.getString(ScooterAlertType.UNUSUAL_MOVE.getDetailTitleRes()),
                text(screen, R.id.scooterAlertTitleTextView));
        assertEquals(screen.getString(ScooterAlertType.UNUSUAL_MOVE.getDetailDescriptionRes()),
                text(screen, R.id.scooterAlertHintTextView));
        assertEquals(screen.getString(R.string.scooter_alert_show_scooter_location),
                text(screen, R.id.scooterAlertActionButton));
        // Unusual-move alerts also show a cancel button, which is used below to ignore the alert.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scooterAlertCancelActionButton).getVisibility());

        screen.findViewById(R.id.scooterAlertActionButton).performClick();
        ShadowActivity result = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // The main action answers with the unusual-move code and the scooter id, so the caller
        // knows which scooter to locate.
        assertEquals(ScooterAlertActivity.RESULT_UNUSUAL_MOVE_ALERT, result.getResultCode());
        assertEquals("sc-1", result.getResultIntent().getStringExtra(ScooterAlertActivity.EXTRA_RESULT_DATA));

        // A second, fresh screen is opened because the first one has already finished.
        ScooterAlertActivity ignored = open(ScooterAlertType.UNUSUAL_MOVE);
        ignored.findViewById(R.id.scooterAlertCancelActionButton).performClick();
        // Cancelling answers with the default alert code.
        assertEquals(ScooterAlertActivity.RESULT_DEFAULT_ALERT, shadowOf(ignored).getResultCode());
    }

    @Test
    public void aBluetoothAlertAnswersWithConnect() {
        ScooterAlertActivity screen = open(ScooterAlertType.BT_NOT_CONNECTED);
        assertEquals(screen.getString(R.string.scooter_not_connected_detail_action),
                text(screen, R.id.scooterAlertActionButton));

        screen.findViewById(R.id.scooterAlertActionButton).performClick();
        // The Bluetooth alert's action answers with RESULT_BLUETOOTH_ALERT.
        assertEquals(ScooterAlertActivity.RESULT_BLUETOOTH_ALERT, shadowOf(screen).getResultCode());
    }
}
