/*
 * Signs up an account, has a verification mail sent, and runs the e-mail check twice. Before the
 * address is confirmed, the check screen must finish; after it is confirmed with the mailed code,
 * it must start the dashboard. checkFromTheHome builds a new screen each time, drains the looper,
 * then clicks the check button.
 */
package co.dorsara.silence.ui.activity.emailVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import com.google.firebase.auth.AuthAccounts;
import com.google.firebase.auth.FirebaseAuth;
import eco.silence.my.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The e-mail check asks the account whether its address is confirmed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmailVerificationActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    private static EmailVerificationActivity checkFromTheHome() {
        Intent intent = EmailVerificationActivity.intentFactory.createIntent(RuntimeEnvironment.getApplication());
        EmailVerificationActivity screen = Robolectric.buildActivity(EmailVerificationActivity.class, intent).setup().get();
        // Startup work queued on the main looper is drained before the button click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.emailVerificationButton).performClick();
        return screen;
    }

    @Test
    public void anUnconfirmedAddressClosesTheCheckAndAConfirmedOneOpensTheDashboard() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret12");
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();

        EmailVerificationActivity unconfirmed = checkFromTheHome();
        RealRepositories.awaitMain(unconfirmed::isFinishing);
        assertTrue(unconfirmed.isFinishing());

        // Takes the first mail sent to this address; its text after the "verify:" prefix is the
        // code passed to confirmEmail.
        String mail = AuthAccounts.mailsTo(email).get(0);
        assertTrue(AuthAccounts.confirmEmail(email, mail.substring("verify:".length())));
        EmailVerificationActivity confirmed = checkFromTheHome();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        RealRepositories.awaitMain(() -> shadowOf(confirmed).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(confirmed).getNextStartedActivity().getComponent().getClassName());
    }
}
