/*
 * Obtains the permission requester from a ScooterDetailModule and rejects a null result.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

public final class ScooterDetailNavigatorFactory {
  public static PermissionRequester provideNavigator(ScooterDetailModule module) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
