/*
 * Wraps a ScooterDetailModule as a Provider of ScooterDetailView; the static provideView lets
 * callers get the view without creating a factory.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterDetailViewFactory implements Provider {
  private final ScooterDetailModule module;

  public ScooterDetailViewFactory(ScooterDetailModule module) {
    this.module = module;
  }

  public static ScooterDetailViewFactory create(ScooterDetailModule module) {
    return new ScooterDetailViewFactory(module);
  }

  public static ScooterDetailView provideView(ScooterDetailModule module) {
    // A null view from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScooterDetailView get() {
    // Each get asks the module again rather than caching a result.
    return provideView(this.module);
  }
}
