/*
 * Drives the dashboard against the host's test server to check two things: a first tap on the top
 * case starts the tutorial for a result, and handing the tutorial's result back to the dashboard
 * makes it send a power command. The server is seeded before the dashboard is built, with a
 * signed-up rider and one assigned scooter reported as powered on, so the dashboard's first load
 * already sees that scooter.
 */
package co.dorsara.silence.ui.activity.topCaseTutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * Home's first top-case tap opens the top-case tutorial; once it is closed, Home sends the
 * selected scooter's power command (a scooter that is on is switched off).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopCaseTutorialActivityTest {

    /**
     * Gives the test its sign-up call and the server that the test seeds and later reads commands
     * from.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void theFirstTopCaseTapOpensTheTutorialAndClosingItSendsThePowerCommand() throws Exception {
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        host.server().addScooter("sc-1", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", me);
        // Reporting the scooter as on is why the expected command is SCOOTER_OFF.
        host.server().reportPower("sc-1", true);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView name = home.findViewById(R.id.scooterNameTextView);
        // The name reading "Mine" marks that the dashboard has loaded the assigned scooter, so the
        // top case is checked only after that.
        RealRepositories.awaitMain(() -> "Mine".contentEquals(name.getText()));
        View topCase = home.findViewById(R.id.scooterTopCaseLayout);
        assertTrue(topCase.isEnabled());

        topCase.performClick();
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        // A one-slot array lets the lambda keep the entry it took, because
        // getNextStartedActivityForResult removes what it returns and a second call would not give
        // it back.
        RealRepositories.awaitMain(() -> (opened[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        assertNotNull(opened[0]);
        assertEquals(TopCaseTutorialActivity.class.getName(), opened[0].intent.getComponent().getClassName());

        TopCaseTutorialActivity tutorial = Robolectric.buildActivity(TopCaseTutorialActivity.class, opened[0].intent).setup().get();
        tutorial.findViewById(R.id.closeButton).performClick();
        assertTrue(tutorial.isFinishing());
        // Robolectric does not carry results between separately built activities, so the
        // tutorial's result code and data are handed to the dashboard by hand, as if the tutorial
        // had returned.
        shadowOf(home).receiveResult(opened[0].intent, shadowOf(tutorial).getResultCode(), shadowOf(tutorial).getResultIntent());
        // Waits until the server has recorded any command, and then requires exactly one,
        // SCOOTER_OFF.
        RealRepositories.awaitMain(() -> !host.server().scooter("sc-1").getCommands().isEmpty());
        assertEquals(List.of("SCOOTER_OFF"), host.server().scooter("sc-1").getCommands());
    }
}
