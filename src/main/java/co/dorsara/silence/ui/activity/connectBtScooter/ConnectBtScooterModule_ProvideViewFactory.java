/*
 * Dagger Provider for ConnectBtScooterView. The constructor or create binds a module, and get goes
 * through the static provideView. That method returns the module's activity, or throws a
 * NullPointerException with the given message if it is null, so all calls return that one
 * activity.
 */
package co.dorsara.silence.ui.activity.connectBtScooter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectBtScooterModule_ProvideViewFactory implements Provider<ConnectBtScooterView> {
  private final ConnectBtScooterModule module;

  public ConnectBtScooterModule_ProvideViewFactory(ConnectBtScooterModule module) {
    this.module = module;
  }

  public static ConnectBtScooterModule_ProvideViewFactory create(ConnectBtScooterModule module) {
    return new ConnectBtScooterModule_ProvideViewFactory(module);
  }

  public static ConnectBtScooterView provideView(ConnectBtScooterModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConnectBtScooterView get() {
    return provideView(module);
  }
}
