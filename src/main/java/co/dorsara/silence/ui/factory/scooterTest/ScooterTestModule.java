/*
 * Supplies the scooter-test screen's view and permission requester from one activity, which
 * therefore must implement ScooterTestView.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

public final class ScooterTestModule {
  private final ScooterTestActivity activity;

  public ScooterTestModule(ScooterTestActivity activity) {
    this.activity = activity;
  }

  public ScooterTestView provideView() {
    return activity;
  }

  public PermissionRequester providePermissionsManager() {
    // A new requester is built on every call, each one bound to the same activity.
    return new RxPermissionRequester(activity);
  }
}
