/*
 * Obtains the permission requester from a PlanTripModule and rejects a null result.
 */
package co.dorsara.silence.ui.activity.planTrip;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

public final class PlanTripNavigatorFactory {
  public static PermissionRequester provideNavigator(PlanTripModule module) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
