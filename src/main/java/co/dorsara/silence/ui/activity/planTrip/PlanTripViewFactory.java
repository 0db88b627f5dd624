/*
 * Wraps a PlanTripModule as a Provider of PlanTripView; the static provideView lets callers get
 * the view without creating a factory.
 */
package co.dorsara.silence.ui.activity.planTrip;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlanTripViewFactory implements Provider {
  private final PlanTripModule module;

  public PlanTripViewFactory(PlanTripModule module) {
    this.module = module;
  }

  public static PlanTripViewFactory create(PlanTripModule module) {
    return new PlanTripViewFactory(module);
  }

  public static PlanTripView provideView(PlanTripModule module) {
    // A null view from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlanTripView get() {
    // Each get asks the module again rather than caching a result.
    return provideView(this.module);
  }
}
