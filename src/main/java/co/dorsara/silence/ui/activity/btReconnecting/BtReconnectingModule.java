/*
 * Supplies the reconnect screen's dependencies from one activity. The activity itself is handed
 * out as BtReconnectingView. Each providePermissionsManager call wraps that activity in a new
 * RxPermissionRequester.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

public final class BtReconnectingModule {

  private final BtReconnectingActivity activity;

  public BtReconnectingModule(BtReconnectingActivity activity) {
    this.activity = activity;
  }

  public PermissionRequester providePermissionsManager() {
    return new RxPermissionRequester(activity);
  }

  public BtReconnectingView provideView() {
    return activity;
  }

}
