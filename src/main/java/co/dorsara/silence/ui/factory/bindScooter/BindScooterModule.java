/*
 * Supplies the bind-scooter screen's view and permission requester from one activity, which
 * therefore must implement BindScooterView.
 */
package co.dorsara.silence.ui.factory.bindScooter;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

public final class BindScooterModule {
  private final BindScooterActivity activity;

  public BindScooterModule(BindScooterActivity activity) {
    this.activity = activity;
  }

  public BindScooterView provideView() {
    return activity;
  }

  public PermissionRequester providePermissionsManager() {
    // A new requester is built on every call, each one bound to the same activity.
    return new RxPermissionRequester(activity);
  }
}
