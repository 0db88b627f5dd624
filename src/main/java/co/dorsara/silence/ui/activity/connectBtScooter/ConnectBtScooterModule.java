/*
 * Supplies the connect screen's dependencies from one activity. The activity itself serves as
 * ConnectBtScooterView. Each providePermissionsManager call wraps that activity in a new
 * RxPermissionRequester.
 */
package co.dorsara.silence.ui.activity.connectBtScooter;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

public final class ConnectBtScooterModule {

  private final ConnectBtScooterActivity activity;

  public ConnectBtScooterModule(ConnectBtScooterActivity activity) {
    this.activity = activity;
  }

  public PermissionRequester providePermissionsManager() {
    return new RxPermissionRequester(activity);
  }

  public ConnectBtScooterView provideView() {
    return activity;
  }

}
