/*
 * Dagger provider for the bind-scooter view. Each get() asks the module again, and the module
 * hands back the same activity every time.
 */
package co.dorsara.silence.ui.factory.bindScooter;

public final class BindScooterModule_ProvideViewFactory implements javax.inject.Provider<BindScooterView> {
  private final BindScooterModule module;

  public BindScooterModule_ProvideViewFactory(BindScooterModule module) {
    this.module = module;
  }

  public static BindScooterModule_ProvideViewFactory create(BindScooterModule module) {
    return new BindScooterModule_ProvideViewFactory(module);
  }

  public static BindScooterView provideView(BindScooterModule instance) {
    // A null view from the module fails here with a NullPointerException instead of reaching the
    // presenter.
    return dagger.internal.Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BindScooterView get() {
    return provideView(module);
  }
}
