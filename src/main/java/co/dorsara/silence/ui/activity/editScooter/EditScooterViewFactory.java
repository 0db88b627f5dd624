/*
 * Provider that gets the BatteryServiceView from EditScooterViewModule and rejects a null result.
 * Both get and the static proxyProvideView take this path.
 */
package co.dorsara.silence.ui.activity.editScooter;

public final class EditScooterViewFactory implements javax.inject.Provider {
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
    // Throws a NullPointerException with this message when the module returns null.
    dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
