/*
 * Opens the first FAQ section from the dashboard's FAQ tab and steps the clock frame by frame. It
 * checks which hint is shown at two points in time, that each hint lies within its container, and
 * that the end screen replaces the hints after the animation. A fixed 360x640 dp screen and native
 * graphics give views real sizes. Choreographer frames are paused before the section opens, so
 * from then on only pass() moves time.
 */
package co.dorsara.silence.ui.activity.faqSection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.repository.RealRepositories;
import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import eco.silence.my.R;

import java.time.Duration;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

/** A FAQ section shows its hints in turn, each box within the screen, then its end screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaqSectionActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * 16 ms is about one frame at 60 frames a second.
     */
    private static final Duration FRAME = Duration.ofMillis(16);

    /** Moves the main looper's clock on by the given time, a screen frame at a time. */
    private static void pass(Duration time) {
        // The loop runs while the sum is below the target, so the clock can pass it by up to one
        // frame. For example, 100 ms runs 7 frames (112 ms), 3 s runs 188 (3008 ms) and 4 s runs
        // 250 (4000 ms).
        for (Duration passed = Duration.ZERO; passed.compareTo(time) < 0; passed = passed.plus(FRAME)) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    /** The one hint on screen (over the animation) after the given time. */
    private static TextView hintAfter(ViewGroup hints, Duration time) {
        pass(time);
        // The container must hold the animation plus exactly one hint, which sits at child index
        // 1.
        assertEquals(2, hints.getChildCount());
        return (TextView) hints.getChildAt(1);
    }

    @Test
    public void theHintsComeInTurnWithinTheScreenThenTheEndScreen() throws Exception {
        host.signUp("rider-" + UUID.randomUUID() + "@mail.test", "secret1");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(5).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dashboard.findViewById(R.id.faqSectionListRecyclerView);
        // The list needs an item before position 0 can be clicked.
        RealRepositories.awaitMain(() -> list.getAdapter().getItemCount() > 0);
        // From here, screen frames come only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        // Position 0 is the section whose hint strings are checked below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FaqSectionActivity section = Robolectric.buildActivity(FaqSectionActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        LottieAnimationView animation = section.findViewById(R.id.animationView);
        // The animation's composition must be loaded before the clock is moved, so timing starts
        // from a ready animation.
        RealRepositories.awaitMain(() -> animation.getComposition() != null);
        ViewGroup hints = section.findViewById(R.id.faqSectionContainerView);

        // At 112 ms the first hint is up, and it must have a positive width with both edges inside
        // the container.
        TextView first = hintAfter(hints, Duration.ofMillis(100));
        assertEquals(section.getString(R.string.faq_power_on_hint_1), first.getText().toString());
        assertTrue(first.getWidth() > 0);
        assertTrue(first.getX() >= 0 && first.getX() + first.getWidth() <= hints.getWidth());
        // At 3120 ms in total the second hint has replaced the first, and its right edge must
        // still fit.
        TextView second = hintAfter(hints, Duration.ofSeconds(3));
        assertEquals(section.getString(R.string.faq_power_on_hint_2), second.getText().toString());
        assertTrue(second.getX() + second.getWidth() <= hints.getWidth());

        // the six-second animation ends
        pass(Duration.ofSeconds(4));
        // At 7120 ms in total, longer than the animation, the hints container is no longer shown
        // and the final container is.
        assertFalse(hints.isShown());
        assertTrue(section.findViewById(R.id.faqSectionFinalContainer).isShown());
    }
}
