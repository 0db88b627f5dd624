/*
 * Dagger Provider for the connect screen's PermissionRequester. get delegates to the static
 * providePermissionsManager, which rejects a null module result with a NullPointerException.
 * Because the module constructs a new RxPermissionRequester per call, every get returns a separate
 * instance.
 */
package co.dorsara.silence.ui.activity.connectBtScooter;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectBtScooterModule_ProvidePermissionsManagerFactory implements Provider<PermissionRequester> {
  public static PermissionRequester providePermissionsManager(ConnectBtScooterModule instance) {
    return Preconditions.checkNotNull(instance.providePermissionsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PermissionRequester get() {
    return providePermissionsManager(module);
  }

  private final ConnectBtScooterModule module;

  public ConnectBtScooterModule_ProvidePermissionsManagerFactory(ConnectBtScooterModule module) {
    this.module = module;
  }
}
