package co.dorsara.silence.ui.fragment.scooterList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ScooterRequestApi;
import api.error.RetrofitManager;
import app.actions.InternetManager;
import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.GsonBuilder;
import eco.silence.my.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** "Scooters" lists my own scooters and, apart, those shared with me whose share has not ended. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScooterListFragmentTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The server client of the signed-in account (the owner shares as the share screen does). */
    private app.data.server.ScooterRepositoryImpl signedInClient() {
        // Both base URLs point at the test server, and requests are authenticated through
        // FirebaseAuthManager, so they go out as whichever account is signed in at the time.
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager retrofit = new RetrofitManager(app, new GsonBuilder().create(),
                new FirebaseAuthManager(FirebaseAuth.getInstance()), new InternetManager(app),
                host.server().baseUrl(), host.server().baseUrl());
        // The repository gets one API from the caching Retrofit and one from the non-cache
        // Retrofit.
        return new app.data.server.ScooterRepositoryImpl(retrofit.getApiRetrofit().create(ScooterRequestApi.class),
                retrofit.getNonCacheRetrofit().create(ScooterRequestApi.class));
    }

    /**
     * Reads every position the adapter reports, not just those on screen, by binding each one
     * through row.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((TextView) row(list, i).itemView.findViewById(R.id.itemScooterListName)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void myScootersAndActiveSharesAreListedApartAndAnEndedShareIsHidden() throws Exception {
        String me = "me-" + UUID.randomUUID() + "@mail.test";
        String friend = "friend-" + UUID.randomUUID() + "@mail.test";
        host.signUp(me, "secret1");
        // The friend signs up last, so the shares below are made as the friend, who owns both
        // scooters.
        host.signUp(friend, "secret1");
        host.server().addScooter("sc-mine", "467", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-mine", me);
        host.server().addScooter("sc-lent", "468", "860000000000002", "S01", "blue", "Lent");
        host.server().addScooter("sc-ended", "469", "860000000000003", "S01", "red", "Ended");
        host.server().assign("sc-lent", friend);
        host.server().assign("sc-ended", friend);
        // The friend shares one scooter for good and one until earlier today.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // An "always" share has no end, which is sent as an empty string.
        signedInClient().updateScooter("sc-lent", me, "always", "", true, "1").blockingGet();
        signedInClient().updateScooter("sc-ended", me, "endDate", format.format(new Date()), true, "2").blockingGet();
        // Signing out and back in as me makes the dashboard load my lists. The sign-in task is not
        // awaited here.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(me, "secret1");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mine = dashboard.findViewById(R.id.scooterListRecyclerView);
        RecyclerView shared = dashboard.findViewById(R.id.scooterListShareRecyclerView);
        // Both lists fill after loading, so the wait needs each of them to have at least one row.
        RealRepositories.awaitMain(() -> mine.getAdapter().getItemCount() > 0 && shared.getAdapter().getItemCount() > 0);

        assertEquals(List.of("Mine"), names(mine));
        // "Ended" appears in neither list, which is the hidden ended share.
        assertEquals(List.of("Lent"), names(shared));
        // A share with no end shows the undefined-time text.
        assertEquals(dashboard.getString(R.string.add_share_scooter_time_undefined), ((TextView) row(shared, 0)
                .itemView.findViewById(R.id.itemScooterListExpiredDate)).getText().toString());

        // Tapping my own scooter must start its detail screen, which Robolectric records rather
        // than launches.
        row(mine, 0).itemView.performClick();
        assertEquals(ScooterDetailActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShareShowsWhenItEndsInThePhonesTimeZone() throws Exception {
        // The default time zone is JVM-wide, so the original is kept here and restored in finally
        // for later tests.
        TimeZone phoneZone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30 with no daylight saving, so the expected time does not depend
        // on the date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            String me = "me-" + UUID.randomUUID() + "@mail.test";
            String friend = "friend-" + UUID.randomUUID() + "@mail.test";
            host.signUp(me, "secret1");
            host.signUp(friend, "secret1");
            host.server().addScooter("sc-lent", "468", "860000000000002", "S01", "blue", "Lent");
            host.server().assign("sc-lent", friend);
            // Until 12:00 UTC ten days from now, 5:30 PM in India.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'12:00:00'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Ten days ahead (10 × 86,400,000 ms), with the time fixed by the pattern at
            // 12:00:00Z. Adding 5:30 to 12:00 gives 17:30, shown as 5:30 PM.
            String end = format.format(new Date(System.currentTimeMillis() + 10 * 86_400_000L));
            signedInClient().updateScooter("sc-lent", me, "endDate", end, true, "1").blockingGet();
            FirebaseAuth.getInstance().signOut();
            FirebaseAuth.getInstance().signInWithEmailAndPassword(me, "secret1");

            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                    DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(1).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView shared = dashboard.findViewById(R.id.scooterListShareRecyclerView);
            RealRepositories.awaitMain(() -> shared.getAdapter().getItemCount() > 0);

            String expiry = ((TextView) row(shared, 0).itemView.findViewById(R.id.itemScooterListExpiredDate))
                    .getText().toString();
            // The shown text is passed as the failure message, so a mismatch reports what was
            // displayed.
            assertTrue(expiry, expiry.endsWith(" at 5:30 PM"));
        } finally {
            TimeZone.setDefault(phoneZone);
        }
    }
}
