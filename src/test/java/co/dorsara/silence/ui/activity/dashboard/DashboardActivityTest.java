/*
 * Opens the dashboard for a signed-up account and checks which section fragment is visible after
 * tab clicks, the avatar click and a recreate. It also checks what the account tab shows when the
 * server refuses a deletion. shown() is the shared probe: it drains the main looper, then lists
 * the classes of non-hidden fragments in the content container. A result of exactly one class
 * therefore also proves no other section stays visible. The deletion test creates its user
 * directly through FirebaseAuth instead of host.signUp.
 */
package co.dorsara.silence.ui.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.fragment.account.AccountFragment;
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragment;
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragment;
import co.dorsara.silence.ui.fragment.scooter.ScooterFragment;
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragment;
import co.dorsara.silence.ui.fragment.settings.SettingsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import eco.silence.my.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The dashboard shows one section per tab, and the avatar opens the account; the account
 * tab shows why the server refused to delete the account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    private static List<Class<?>> shown(DashboardActivity dashboard) {
        // Idling first lets fragment transactions queued by a click apply before the fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            // Hidden fragments stay in the manager, so they are filtered out; fragments in other
            // containers are ignored.
            if (fragment.getId() == R.id.dashboardContent && !fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsSectionAndTheAvatarOpensTheAccount() {
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TabLayout tabs = dashboard.findViewById(R.id.dashboardTabs);

        assertEquals(List.of(ScooterFragment.class), shown(dashboard));
        assertTrue(dashboard.isScooterFragmentShown());
        // The array index is the tab index: 0 scooter, 3 account, 5 FAQ list. Other tests open
        // tabs by these numbers.
        Class<?>[] sections = {ScooterFragment.class, ScooterListFragment.class, FriendSharingFragment.class,
                AccountFragment.class, SettingsFragment.class, FaqSectionListFragment.class};
        // Starts at tab 1 because tab 0 is already selected at launch; each click must leave
        // exactly that tab's section shown.
        for (int tab = 1; tab < sections.length; tab++) {
            tabs.getTabAt(tab).view.performClick();
            assertEquals(List.of(sections[tab]), shown(dashboard));
        }
        assertFalse(dashboard.isScooterFragmentShown());

        tabs.getTabAt(0).view.performClick();
        assertEquals(List.of(ScooterFragment.class), shown(dashboard));
        // The avatar must switch to the account section from the home tab.
        dashboard.findViewById(R.id.dashboardAvatar).performClick();
        assertEquals(List.of(AccountFragment.class), shown(dashboard));
    }

    @Test
    public void turningThePhoneShowsTheHomeTabOnce() {
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // Reading shown() once drains the looper, so the first instance's fragments are committed
        // before recreate.
        shown(controller.get());

        controller.recreate();

        // After recreate, exactly one ScooterFragment must be shown, not a restored one plus a
        // newly added one.
        assertEquals(List.of(ScooterFragment.class), shown(controller.get()));
    }

    @Test
    public void anAccountDeletionTheServerRefusesShowsItsMessageAndCanBeTriedAgain() throws Exception {
        // signed in, but the sign-up never reached its second step at the server
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(3).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = dashboard.findViewById(R.id.deleteAccountButton);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the deletion in the dialog. The button being enabled again is what lets the
        // deletion be tried again, and awaitMain's condition checks for that.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RealRepositories.awaitMain(delete::isEnabled);

        assertTrue(delete.isEnabled());
        // The latest dialog is now the refusal, and its message must be the server's text
        // unchanged.
        assertEquals("user not registered", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
