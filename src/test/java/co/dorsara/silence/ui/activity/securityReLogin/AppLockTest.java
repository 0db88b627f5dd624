/*
 * Checks the app lock that sends a resumed screen to the re-login activity, and the password reset
 * reached from it. A helper leaves a screen, moves Robolectric's clock, and resumes the screen. It
 * then returns the activity the screen started for a result, or null. The first test shows that
 * two days away does not lock, three days does, and that the right password finishes the re-login.
 * The second opens re-login directly, follows forgot-password, and checks that a reset mail is
 * sent and that OK closes that screen.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.forgotPassword.ForgotPasswordActivity;
import com.google.firebase.auth.AuthAccounts;
import eco.silence.my.R;

import java.time.Duration;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A screen resumed three days after it was left asks for the password again; the password reset from there.
 * BaseActivity reads System.currentTimeMillis: instrumenting its package gives it Robolectric's
 * clock, which the test moves.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "app.scanner")
public class AppLockTest {

    /**
     * Supplies the sign-up that both tests depend on.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Pause and stop come before the clock moves so the screen records the time it was left;
     * restart and resume then compare against the advanced clock. Returns null when nothing was
     * started for a result.
     */
    private static ShadowActivity.IntentForResult leaveAndResumeAfter(ActivityController<?> screen, Duration away) {
        screen.pause().stop();
        ShadowSystemClock.advanceBy(away);
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen.get()).getNextStartedActivityForResult();
    }

    @Test
    public void theDashboardLocksAfterThreeDaysUntilThePasswordIsTyped() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret12");
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();

        // Two days away stays unlocked; nothing is started on resume.
        assertNull(leaveAndResumeAfter(dashboard, Duration.ofDays(2)));
        // The clock has moved five days in all, but this time the screen was left three days
        // before the resume, which is enough to lock it.
        ShadowActivity.IntentForResult lock = leaveAndResumeAfter(dashboard, Duration.ofDays(3));
        assertEquals(SecurityReLoginActivity.class.getName(), lock.intent.getComponent().getClassName());
        // The dashboard starts the re-login for a result with this request code.
        assertEquals(999, lock.requestCode);

        SecurityReLoginActivity relogin = Robolectric.buildActivity(SecurityReLoginActivity.class, lock.intent).setup().get();
        // The re-login screen loads the signed-in address on its own, so the test waits for it
        // before typing.
        RealRepositories.awaitMain(() -> email.contentEquals(
                ((TextView) relogin.findViewById(R.id.securityReLoginEmailTextView)).getText()));
        ((EditText) relogin.findViewById(R.id.securityReLoginEditText)).setText("secret12");
        // Next becomes enabled once the password field has text.
        assertTrue(relogin.findViewById(R.id.securityReLoginNextButton).isEnabled());
        relogin.findViewById(R.id.securityReLoginNextButton).performClick();
        RealRepositories.awaitMain(relogin::isFinishing);
        assertTrue(relogin.isFinishing());
        // Hands the dashboard a cancelled result for its lock request, running its result
        // handling; an exception there would fail the test.
        shadowOf(dashboard.get()).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void forgotPasswordFromTheLockMailsTheLinkAndOkReturnsToIt() throws Exception {
        String email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret12");
        // The activity's factory builds the intent directly, skipping the three-day wait.
        Intent lock = SecurityReLoginActivity.factory.newIntent(RuntimeEnvironment.getApplication(), true);
        SecurityReLoginActivity relogin = Robolectric.buildActivity(SecurityReLoginActivity.class, lock).setup().get();
        relogin.findViewById(R.id.buttonForgotPwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the click's start reach the shadow before it is read.
        Intent forgot = shadowOf(relogin).getNextStartedActivity();

        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        ((EditText) screen.findViewById(R.id.forgotPasswordEmailEditText)).setText(email);
        screen.findViewById(R.id.forgotPasswordSendButton).performClick();
        // The dialog appears only after the reset request completes, so its presence marks the
        // mail as sent.
        RealRepositories.awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The fake auth records each mail sent to an address; a reset mail's text starts with
        // reset:.
        assertTrue(AuthAccounts.mailsTo(email).get(0).startsWith("reset:"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK on the dialog finishes the forgot-password screen, which returns the user to
        // the re-login beneath it.
        assertTrue(screen.isFinishing());
    }
}
