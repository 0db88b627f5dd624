/*
 * Starts the real SilenceApp with a lazily created application after AppProcess resets process
 * state. It then checks the Dagger component and that the login screen receives its presenter.
 */
package co.dorsara.silence.application;

import static org.junit.Assert.assertTrue;

import co.dorsara.silence.ui.activity.login.LoginPresenter;
import co.dorsara.silence.ui.activity.login.UserLoginActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;

/** The application builds the component, and a screen gets its presenter from it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SilenceAppTest {

    @Before
    public void startTheAppProcess() throws ReflectiveOperationException {
        // With LazyApplication on, the app is created only on the first getApplication call, so
        // this reset takes effect before SilenceApp.onCreate.
        AppProcess.startNew();
    }

    @Test
    public void theAppBuildsTheComponentAndTheLoginScreenGetsItsPresenter() throws Exception {
        SilenceApp app = (SilenceApp) RuntimeEnvironment.getApplication();
        assertTrue(app.getAppComponent() instanceof DaggerApplicationComponent);

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();

        // The presenter is a private field read by reflection, and it holds a LoginPresenter only
        // if injection from the component ran during setup.
        Field presenter = UserLoginActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        assertTrue(presenter.get(login) instanceof LoginPresenter);
    }
}
