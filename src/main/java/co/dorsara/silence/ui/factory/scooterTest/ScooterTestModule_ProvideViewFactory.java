/*
 * Dagger provider for the scooter-test view. Each get() asks the module again, and the module
 * hands back the same activity every time.
 */
package co.dorsara.silence.ui.factory.scooterTest;

public final class ScooterTestModule_ProvideViewFactory implements javax.inject.Provider<ScooterTestView> {
  private final ScooterTestModule module;

  public ScooterTestModule_ProvideViewFactory(ScooterTestModule module) {
    this.module = module;
  }

  public static ScooterTestModule_ProvideViewFactory create(ScooterTestModule module) {
    return new ScooterTestModule_ProvideViewFactory(module);
  }

  public static ScooterTestView provideView(ScooterTestModule instance) {
    // A null view from the module fails here with a NullPointerException instead of reaching the
    // presenter.
    return dagger.internal.Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScooterTestView get() {
    return provideView(module);
  }
}
