package co.dorsara.silence.ui.activity.featureDisabled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import co.dorsara.silence.application.AppHost;
import eco.silence.my.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The feature-disabled notice (no factory and no caller in the app: a caller starts it by its
 * class, as the manifest lets it) opens, and its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeatureDisabledActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void theNoticeOpensAndItsButtonClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureDisabledActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        FeatureDisabledActivity notice = Robolectric.buildActivity(FeatureDisabledActivity.class, intent).setup().get();
        Button close = notice.findViewById(R.id.closeButton);
        assertEquals(notice.getString(R.string.got_it), close.getText().toString());

        close.performClick();
        assertTrue(notice.isFinishing());
    }
}
