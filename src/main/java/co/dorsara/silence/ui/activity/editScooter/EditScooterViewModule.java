package co.dorsara.silence.ui.activity.editScooter;

import l.z.c.h_2;

public final class EditScooterViewModule {
  private final EditScooterActivity activity;

  public EditScooterViewModule(EditScooterActivity activity) {
    h_2.e(activity, "activity");
    this.activity = activity;
  }

  /**
   * The activity itself is the view, so presenter and activity share one object.
   */
  public final BatteryServiceView provideView() {
    return activity;
  }
}
