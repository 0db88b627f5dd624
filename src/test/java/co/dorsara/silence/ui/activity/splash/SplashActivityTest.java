/*
 * Checks the launcher screen's routing with no rule-supplied server, only a fresh app process per
 * test and the fake auth. Signed out, its registration and have-an-account buttons are visible and
 * open sign-up and login. Signed in, it starts nothing at once and opens the dashboard after a
 * delay. The nextStarted helper idles the main looper before reading the shadow's next started
 * activity.
 */
package co.dorsara.silence.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppProcess;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.login.UserLoginActivity;
import co.dorsara.silence.ui.activity.signUp.SignUpActivity;
import eco.silence.my.R;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The launcher screen routes a new user to sign-up or login, and a signed-in one home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    @Before
    public void startTheAppProcess() throws ReflectiveOperationException {
        // Each test starts from a newly started application process, so state from a previous
        // test's process does not carry over.
        AppProcess.startNew();
    }

    @After
    public void signOut() {
        // The auth instance is shared, so signing out keeps the user signed in by one test out of
        // the next.
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Draining the looper lets any posted start reach the shadow; the read also consumes that
     * entry, so each call sees the next one.
     */
    private static Intent nextStarted(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void loggedOutTheSplashOffersRegisterAndLoginAndEachOpensItsScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView register = splash.findViewById(R.id.registrationButton);
        TextView haveAccount = splash.findViewById(R.id.alreadyHaveAccountTextView);

        assertEquals(View.VISIBLE, register.getVisibility());
        assertEquals(splash.getString(R.string.splash_registration), register.getText().toString());
        assertEquals(View.VISIBLE, haveAccount.getVisibility());
        assertEquals(splash.getString(R.string.splash_already_have_account), haveAccount.getText().toString());

        register.performClick();
        // Each click is checked on its own because nextStarted consumes the intent it returns.
        assertEquals(SignUpActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        haveAccount.performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void signedInTheSplashOpensTheDashboardAfterOneSecond() throws InterruptedException {
        // Creating the user also signs it in, which is the state the splash reads.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rider-" + UUID.randomUUID() + "@mail.test", "secret1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing is started yet; the dashboard only comes after the delay.
        assertNull(nextStarted(splash));

        // The peek leaves the intent in place, so the next line can still read and consume it.
        RealRepositories.awaitMain(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
