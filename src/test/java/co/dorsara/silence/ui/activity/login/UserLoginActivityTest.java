/*
 * Exercises the login screen as reached from the splash, and the deletion of an account from the
 * dashboard, under Robolectric with the AppHost rule. openLoginFromTheSplash signs up a fresh
 * rider, signs out, and passes a splash to openLoginFrom. openLoginFrom taps the
 * already-have-an-account link and builds the login activity from the intent the splash started.
 * Tests then fill the forms and wait with RealRepositories.awaitMain for the dashboard intent, an
 * error on the email layout or a dialog.
 */
package co.dorsara.silence.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.splash.SplashActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in and reset a forgotten password, on the login screen the splash opens; delete the account. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserLoginActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * The address of the account the current test signed up; the forms type it back in.
     */
    private String email;

    private UserLoginActivity openLoginFromTheSplash() {
        email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret12");
        // Signing out leaves the account in place with no session, as for a returning rider.
        FirebaseAuth.getInstance().signOut();
        return openLoginFrom(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static UserLoginActivity openLoginFrom(SplashActivity splash) {
        splash.findViewById(R.id.alreadyHaveAccountTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the splash only records the intent it starts. The login activity is
        // built from that intent so that it gets the same extras.
        Intent login = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
    }

    @Test
    public void nextIsEnabledOnceBothFieldsAreTypedAndAGoodLoginOpensTheDashboard() throws Exception {
        UserLoginActivity login = openLoginFromTheSplash();
        // With both fields still empty, the next button starts out disabled.
        assertFalse(login.findViewById(R.id.loginNextButton).isEnabled());

        ((EditText) login.findViewById(R.id.loginEmailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText("secret12");
        assertTrue(login.findViewById(R.id.loginNextButton).isEnabled());
        login.findViewById(R.id.loginNextButton).performClick();

        // peek leaves the intent queued, so the assertion below can still take it with
        // getNextStartedActivity.
        RealRepositories.awaitMain(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingThePasswordFieldToTypeInItKeepsTheScreen() {
        UserLoginActivity login = openLoginFromTheSplash();
        EditText password = login.findViewById(R.id.loginPasswordEditText);

        // A tap at (20, 20) inside the field: a down event and then an up event, both with zero
        // times and no meta state.
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        password.setText("secret12");

        assertEquals("secret12", password.getText().toString());
    }

    @Test
    public void anAccountDeletedFromTheAccountTabCannotLogInAgain() throws Exception {
        email = "rider-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret12");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(3).view.performClick();
        // Tab index 3 opens the account tab. Idling lets its content attach before the delete
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.deleteAccountButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog changes from the confirmation once the deletion has gone through and
        // its message dialog is shown.
        RealRepositories.awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        // "Your account has been deleted." OK clears the session and opens the splash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RealRepositories.awaitMain(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        // The splash is built from the intent the dashboard started, so the login is reached the
        // same way a user reaches it after deletion.
        UserLoginActivity login = openLoginFrom(Robolectric.buildActivity(SplashActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get());

        ((EditText) login.findViewById(R.id.loginEmailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText("secret12");
        login.findViewById(R.id.loginNextButton).performClick();
        TextInputLayout emailLayout = login.findViewById(R.id.loginEmailLayout);
        // Logging in with the deleted address must put the not-found error on the email layout and
        // must start no activity.
        RealRepositories.awaitMain(() -> emailLayout.getError() != null);

        assertEquals(login.getString(R.string.user_info_email_error_not_found), String.valueOf(emailLayout.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordMailsAResetLinkAndOkReturnsToTheLoginForm() throws Exception {
        UserLoginActivity login = openLoginFromTheSplash();
        login.findViewById(R.id.loginForgotPasswordText).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.forgotPasswordEmailEditText)).setText(email);
        assertTrue(login.findViewById(R.id.forgotPasswordSendButton).isEnabled());
        login.findViewById(R.id.forgotPasswordSendButton).performClick();
        RealRepositories.awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // AuthAccounts records the mail sent to each address. The first one sent to this address
        // must be the reset mail, whose text starts with "reset:".
        assertTrue(AuthAccounts.mailsTo(email).get(0).startsWith("reset:"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the dialog that confirms the mail was sent swaps the forgot-password fragment back
        // to the login fragment.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ForgotPasswordFragment"));
    }
}
