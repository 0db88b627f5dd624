/*
 * Signs up an account with a known password and opens the edit-account screen. It waits until the
 * e-mail field shows that address, so the form is loaded before any test edits it. One test picks
 * a birthday in the date dialog, types a name, saves, and reads the account back from the server.
 * The other opens the change-password screen from its row, changes the password and signs in with
 * the new one.
 */
package co.dorsara.silence.ui.activity.editAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.changePassword.ChangePasswordActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import eco.silence.my.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile and change the password, from the account's edit screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditAccountActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    private String email;

    private EditAccountActivity screen;

    @Before
    public void openTheEditScreenLoaded() throws Exception {
        email = "rider-" + UUID.randomUUID() + "@mail.test";
        // This password is the current one the change-password test types.
        host.signUp(email, "secret12");
        Intent intent = EditAccountActivity.Launcher.createIntent(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
        // The e-mail field holding this address marks the account data as loaded into the form.
        RealRepositories.awaitMain(() -> email.contentEquals(
                ((TextView) screen.findViewById(R.id.editAccountEmailEditText)).getText()));
    }

    @Test
    public void theBirthdayPickedAndTheNameTypedAreSavedAtTheServer() throws Exception {
        screen.findViewById(R.id.editAccountBirthdayLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the date picker opened by the birthday row's click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // it opens on the stored birthday, 1990-01-01
        assertEquals(Calendar.JANUARY, picker.getDatePicker().getMonth());
        // Calendar months are zero-based, so OCTOBER is 9. The screen shows the chosen date as
        // day/month/year, 03/10/1985.
        picker.updateDate(1985, Calendar.OCTOBER, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03/10/1985", ((TextView) screen.findViewById(R.id.editAccountBirthdayEditText)).getText().toString());
        ((EditText) screen.findViewById(R.id.editAccountNameEditText)).setText("Lucia");

        // Saving goes through the menu item. The screen finishing signals the save is done, and
        // only then is the server's stored account read.
        shadowOf(screen).clickMenuItem(R.id.menu_item_save);
        RealRepositories.awaitMain(screen::isFinishing);
        // The account is turned into JSON so its fields can be read by name; the server keeps the
        // birthday as year-month-day, 1985-10-03.
        JsonObject account = new Gson().toJsonTree(host.server().account(email)).getAsJsonObject();
        assertEquals("1985-10-03", account.get("birthday").getAsString());
        assertEquals("Lucia", account.get("name").getAsString());
    }

    @Test
    public void theNewPasswordIsTheOneThatSignsIn() throws Exception {
        View row = screen.findViewById(R.id.editAccountPhotoLayout);
        ArrayList<View> label = new ArrayList<>();
        // The change-password entry is in the row with id editAccountPhotoLayout; exactly one view
        // there must carry its title before the row is clicked.
        row.findViewsWithText(label, screen.getString(R.string.change_password_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());
        row.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.changePasswordCurrentPassEditText)).setText("secret12");
        ((EditText) change.findViewById(R.id.changePasswordNewPassEditText)).setText("newpass9");
        ((EditText) change.findViewById(R.id.changePasswordRepeatEditText)).setText("newpass9");

        shadowOf(change).clickMenuItem(R.id.menu_item_save);
        // The change screen must finish before its toast is checked.
        RealRepositories.awaitMain(change::isFinishing);
        assertEquals(change.getString(R.string.change_password_successfully), ShadowToast.getTextOfLatestToast());
        // Signing out and back in with the new password shows the server kept the change.
        FirebaseAuth.getInstance().signOut();
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "newpass9").isSuccessful());
    }
}
