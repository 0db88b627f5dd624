/*
 * Wraps a ScooterAlertModule as a Provider of ScooterAlertView; the static provideView lets
 * callers get the view without creating a factory.
 */
package co.dorsara.silence.ui.activity.scooterAlert;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterAlertViewFactory implements Provider {
  private final ScooterAlertModule module;

  public ScooterAlertViewFactory(ScooterAlertModule module) {
    this.module = module;
  }

  public static ScooterAlertViewFactory create(ScooterAlertModule module) {
    return new ScooterAlertViewFactory(module);
  }

  public static ScooterAlertView provideView(ScooterAlertModule module) {
    // A null view from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScooterAlertView get() {
    // Each get asks the module again, which hands back the same stored view every time.
    return provideView(this.module);
  }
}
