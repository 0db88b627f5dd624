/*
 * Supplies the edit activity itself as the BatteryServiceView, so the presenter reaches that
 * activity only through the view interface.
 */
package co.dorsara.silence.ui.activity.editScooter;

import kotlin.jvm.internal.Intrinsics;

public final class EditScooterViewModule {
  private final EditScooterActivity activity;

  public EditScooterViewModule(EditScooterActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
  }

  public final BatteryServiceView provideView() {
    return activity;
  }
}
