/*
 * Provider that returns ScooterModule.getView() on each get(), after the static proxy checks that
 * the result is not null; a null view throws NullPointerException with a fixed message.
 */
package co.dorsara.silence.ui.fragment.scooter;

public final class ScooterViewFactory implements javax.inject.Provider {
  private final ScooterModule module;

  public ScooterViewFactory(ScooterModule module) {
    this.module = module;
  }

  public static ScooterViewFactory create(ScooterModule module) {
    return new ScooterViewFactory(module);
  }

  public static ScooterView proxyGetView(ScooterModule instance) {
    ScooterView view = instance.getView();
    dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }

  @Override public ScooterView get() {
    return proxyGetView(module);
  }
}
