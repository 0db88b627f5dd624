/*
 * Dagger provider that produces the scooter-test permission requester by delegating to
 * ScooterTestModule. Both get() and the static method go through the module and reject a null
 * result.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import app.permission.PermissionRequester;

public final class ScooterTestModule_ProvidePermissionsManagerFactory implements javax.inject.Provider<PermissionRequester> {
  private final ScooterTestModule module;

  public ScooterTestModule_ProvidePermissionsManagerFactory(ScooterTestModule module) {
    this.module = module;
  }

  public static ScooterTestModule_ProvidePermissionsManagerFactory create(ScooterTestModule module) {
    return new ScooterTestModule_ProvidePermissionsManagerFactory(module);
  }

  public static PermissionRequester providePermissionsManager(ScooterTestModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return dagger.internal.Preconditions.checkNotNull(instance.providePermissionsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PermissionRequester get() {
    return providePermissionsManager(module);
  }
}
