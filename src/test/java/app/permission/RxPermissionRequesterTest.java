/*
 * Requests the camera permission from a fully set up FragmentActivity and follows the three
 * outcomes. A permission granted up front completes at once. A refusal, fed straight into the
 * "QuickPermissionsChecker" fragment, becomes DeniedException when the system would still show a
 * rationale and PermanentlyDeniedException when it would not. The main looper is idled after each
 * step, so queued fragment work and callbacks run before assertions.
 */
package app.permission;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionRequesterTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * setup() drives the activity through its lifecycle, so fragments can be added to it.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private TestObserver<Void> request() {
        TestObserver<Void> observer = new RxPermissionRequester(activity).requestPermission(CAMERA).test();
        // Idling the main looper lets the request's pending fragment transaction and permission
        // check run.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    private void refuse() {
        Fragment checker = activity.getSupportFragmentManager().findFragmentByTag("QuickPermissionsChecker");
        // The result -1 is PackageManager.PERMISSION_DENIED, passed to the checker fragment as the
        // system would after a refusal.
        checker.onRequestPermissionsResult(199, new String[]{CAMERA}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionCompletes() {
        // Granted before the request, so no refusal is involved and the observer completes.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        request().assertComplete();
    }

    @Test
    public void refusalWhileTheSystemMayAskAgainIsDenied() {
        // With a rationale still allowed, the refusal counts as an ordinary denial.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        TestObserver<Void> observer = request();
        refuse();
        observer.assertError(PermissionException.DeniedException.class);
    }

    @Test
    public void refusalWithoutRationaleIsPermanentlyDenied() {
        // Without a rationale, the same refusal counts as permanent.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        TestObserver<Void> observer = request();
        refuse();
        observer.assertError(PermissionException.PermanentlyDeniedException.class);
    }
}
