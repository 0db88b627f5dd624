package co.dorsara.silence.ui.activity.editScooter;

/**
 * Asks the module on every get with no caching, so each call returns the same activity the module
 * holds.
 */
public final class EditScooterViewFactory implements j.a.a {
  private final EditScooterViewModule module;

  public EditScooterViewFactory(EditScooterViewModule module) {
    this.module = module;
  }

  @Override
  public BatteryServiceView get() {
    return proxyProvideView(module);
  }

  public static EditScooterViewFactory create(EditScooterViewModule module) {
    return new EditScooterViewFactory(module);
  }

  public static BatteryServiceView proxyProvideView(EditScooterViewModule instance) {
    BatteryServiceView view = instance.provideView();
    h.a.b.c(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
