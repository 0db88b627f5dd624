/*
 * Dagger provider that produces the bind-scooter permission requester by delegating to
 * BindScooterModule. Both get() and the static method go through the module and reject a null
 * result.
 */
package co.dorsara.silence.ui.factory.bindScooter;

import app.permission.PermissionRequester;

public final class BindScooterModule_ProvidePermissionsManagerFactory implements javax.inject.Provider<PermissionRequester> {
  private final BindScooterModule module;

  public BindScooterModule_ProvidePermissionsManagerFactory(BindScooterModule module) {
    this.module = module;
  }

  public static BindScooterModule_ProvidePermissionsManagerFactory create(BindScooterModule module) {
    return new BindScooterModule_ProvidePermissionsManagerFactory(module);
  }

  public static PermissionRequester providePermissionsManager(BindScooterModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return dagger.internal.Preconditions.checkNotNull(instance.providePermissionsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PermissionRequester get() {
    return providePermissionsManager(module);
  }
}
