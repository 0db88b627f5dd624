/*
 * Walks sign-up as a new user would: from the splash button, through the user form, then the
 * user-information step with its date picker, list pickers and phone field. Helpers build that
 * path. userForm opens the screen from the splash and submits name, email and password. signUp
 * waits for the second step, fills it, and submits. Tests then check the field errors, the account
 * stored on the test server, the verification mail, and the dialog for an address that is already
 * registered.
 */
package co.dorsara.silence.ui.activity.signUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.splash.SplashActivity;
import com.google.firebase.auth.AuthAccounts;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import eco.silence.my.R;

import java.util.Calendar;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up from the splash, the user form and then the user information. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignUpActivityTest {

    /**
     * Provides the test server that stores the new account, and the pre-registered user for the
     * duplicate test.
     */
    @Rule
    public final AppHost host = new AppHost();

    private static void type(SignUpActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * An unlaid RecyclerView has no view holders, so it is measured 720 wide and at most 1280 tall
     * and laid out before the first row is found and clicked.
     */
    private static void tapFirstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Opens sign-up from the splash as a new user does, fills the user form and taps Next. */
    private static SignUpActivity userForm(String email, String password) {
        // Going through the splash checks that its registration button really leads here, with the
        // intent it builds.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.registrationButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();

        type(screen, R.id.userFormNameEditText, "Lucia");
        type(screen, R.id.userFormLastnameEditText, "Perez");
        type(screen, R.id.userFormEmailEditText, email);
        type(screen, R.id.userFormPasswordEditText, password);
        screen.findViewById(R.id.userFormNextButton).performClick();
        return screen;
    }

    /**
     * Defaults to a phone with a country code, which the phone check accepts.
     */
    private SignUpActivity signUp(String email) throws Exception {
        return signUp(email, "+34 600 111 222");
    }

    /** Fills both steps as a new user does, with the given phone, and taps Next on the second. */
    private SignUpActivity signUp(String email, String phone) throws Exception {
        SignUpActivity screen = userForm(email, "secret12");
        // The second step is a fragment added after the first step passes, so the helper waits
        // until it is attached before touching its views.
        RealRepositories.awaitMain(() ->
                screen.getSupportFragmentManager().findFragmentByTag("UserInformationFragment") != null);

        screen.findViewById(R.id.userInfoBirthOverlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, so MAY is month 4; the form shows it as 05.
        picker.updateDate(1992, Calendar.MAY, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each arrow opens its list, and the first row is taken, so any valid genre and country
        // will do.
        screen.findViewById(R.id.userInfoGenreArrow).performClick();
        tapFirstRow(screen.findViewById(R.id.userInfoGenreRecyclerView));
        screen.findViewById(R.id.userInfoCountryArrow).performClick();
        tapFirstRow(screen.findViewById(R.id.userInfoCountryRecyclerView));
        type(screen, R.id.userInfoPhoneEditText, phone);
        screen.findViewById(R.id.userInfoNextButton).performClick();
        return screen;
    }

    @Test
    public void aNewAddressCreatesTheAccountAndMailsTheVerification() throws Exception {
        String email = "lucia-" + UUID.randomUUID() + "@mail.test";
        // The phone has no country code, so the first Next shows the invalid-phone error and does
        // not submit.
        SignUpActivity screen = signUp(email, "600 111 222");
        EditText phone = screen.findViewById(R.id.userInfoPhoneEditText);
        assertEquals(screen.getString(R.string.user_info_phone_error_invalid), phone.getError().toString());
        phone.setText("+34 600 111 222");
        screen.findViewById(R.id.userInfoNextButton).performClick();
        // The picked date is shown day first, as 17/05/1992, while the account below stores it as
        // 1992-05-17.
        assertEquals("17/05/1992", ((TextView) screen.findViewById(R.id.userInfoBirthEditText)).getText().toString());

        // Account creation is asynchronous; the verification fragment appears only once it has
        // succeeded.
        RealRepositories.awaitMain(() ->
                screen.getSupportFragmentManager().findFragmentByTag("EmailVerificationFragment") != null);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("EmailVerificationFragment"));
        assertEquals("1992-05-17", new Gson().toJsonTree(host.server().account(email))
                .getAsJsonObject().get("birthday").getAsString());
        // Sign-up leaves the new user signed in.
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Exactly one mail is sent, and it is the verification.
        assertEquals(1, AuthAccounts.mailsTo(email).size());
        assertTrue(AuthAccounts.mailsTo(email).get(0).startsWith("verify:"));
    }

    @Test
    public void theUserFormShowsTheRuleEachFieldBreaksAndStays() {
        // The address has no at sign, and the password has 5 characters, one under the minimum of
        // 6.
        SignUpActivity screen = userForm("lucia.mail.test", "12345");
        EditText email = screen.findViewById(R.id.userFormEmailEditText);
        EditText password = screen.findViewById(R.id.userFormPasswordEditText);
        assertEquals(screen.getString(R.string.user_info_email_error_invalid), email.getError().toString());
        assertEquals(screen.getString(R.string.user_info_password_error_min_length, 6), password.getError().toString());

        email.setText("lucia@mail.test");
        // 13 characters is one over the maximum of 12; the address is now valid, so only the
        // password error stays.
        password.setText("1234567890123");
        screen.findViewById(R.id.userFormNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(email.getError());
        assertEquals(screen.getString(R.string.user_info_password_error_max_length, 12), password.getError().toString());
        // With an error left, Next does not move on to the second step.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("UserInformationFragment"));
    }

    @Test
    public void aRegisteredAddressEndsInTheAlreadyRegisteredDialog() throws Exception {
        String email = "ana-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret12");
        // Signing out makes the sign-up run as a new user against an address the server already
        // has.
        FirebaseAuth.getInstance().signOut();

        SignUpActivity screen = signUp(email);
        // The date picker is the latest alert dialog until the error dialog replaces it, so the
        // test waits for a dialog of another kind.
        RealRepositories.awaitMain(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog));
        assertEquals(screen.getString(R.string.user_info_email_error_registered),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("EmailVerificationFragment"));
        // A refused sign-up sends no verification mail.
        assertEquals(0, AuthAccounts.mailsTo(email).size());
    }
}
