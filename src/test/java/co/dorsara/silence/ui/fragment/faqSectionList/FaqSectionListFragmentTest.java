/*
 * Drives the real DashboardActivity under Robolectric with a newly signed-up rider, switches to
 * the FAQ tab and checks the first section row. The test checks that row's title and that tapping
 * it starts FaqSectionActivity. The RecyclerView is measured and laid out by hand so that a view
 * holder exists for position 0.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import co.dorsara.silence.ui.activity.faqSection.FaqSectionActivity;
import com.google.android.material.tabs.TabLayout;
import eco.silence.my.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The FAQ tab lists the app's sections by their titles, and a tap opens that section. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaqSectionListFragmentTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aListedSectionOpensOnATap() throws Exception {
        // A random address makes each run a new account on the test server.
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(5).view.performClick();
        // Tab index 5 is the FAQ tab. Idling the main looper lets the tab switch attach its
        // fragment before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dashboard.findViewById(R.id.faqSectionListRecyclerView);
        RealRepositories.awaitMain(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured exactly 720 pixels wide and at most 1280 high, and layout then uses
        // the measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());

        // Without the layout above, no holder is bound for position 0 and this lookup returns
        // null.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(dashboard.getString(R.string.faq_power_on_title),
                ((TextView) first.findViewById(R.id.itemFaqSectionName)).getText().toString());
        first.performClick();
        // Robolectric records the started intent instead of launching it, so the target class is
        // read from the intent's component.
        assertEquals(FaqSectionActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
