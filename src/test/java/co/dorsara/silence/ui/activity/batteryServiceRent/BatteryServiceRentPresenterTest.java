/*
 * Runs the rent presenter inside a bare activity that serves as both its view and the payment
 * listener, recording each view call in order. onCreate builds the container and the presenter, so
 * setup() must run before the presenter is used. Listener callbacks go straight back to the
 * presenter. The test starts the payment fragment and expects an error report followed by
 * hideLoading.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.realexpayments.hpp.HPPError;
import com.realexpayments.hpp.HPPManagerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryServiceRentPresenterTest {

    /** Hosts the payment page the way the rent screen does and records what it is told. */
    public static final class RentHost extends Activity implements BatteryServiceRentView, HPPManagerListener<Object> {
        final List<String> calls = new ArrayList<>();
        BatteryServiceRentPresenter presenter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container id is content + 1, and showFragment adds to that same id, so changing
            // one means changing the other.
            container.setId(android.R.id.content + 1);
            setContentView(container);
            // Built after setContentView, so the container exists before the presenter can ask for
            // a fragment to be shown.
            presenter = new BatteryServiceRentPresenter(this, null);
        }

        public void showFragment(Fragment fragment) {
            // commitNow applies the transaction at once, so its effects happen within the
            // presenter's call rather than on a later looper pass.
            getFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
        }

        public void hideLoading() { calls.add("hideLoading"); }
        public void showSuccess() { calls.add("success"); }
        public void showError() { calls.add("error"); }
        public void openUrl(String url) { calls.add(url); }

        public void hppManagerCompletedWithResult(Object result) { presenter.onPaymentSuccess(result); }
        public void hppManagerFailedWithError(HPPError error) { presenter.onPaymentError(error); }
        public void hppManagerCancelled() { presenter.onLoadingFinished(); }
    }

    @Test
    public void aPaymentIsAnsweredAsNotPaid() {
        RentHost host = Robolectric.buildActivity(RentHost.class).setup().get();

        host.presenter.showPaymentFragment();

        // Compared as a list, so both the calls and their order must match.
        assertEquals(Arrays.asList("error", "hideLoading"), host.calls);
    }
}
