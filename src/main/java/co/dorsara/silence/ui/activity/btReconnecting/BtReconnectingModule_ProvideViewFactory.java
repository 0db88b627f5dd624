/*
 * Dagger Provider for BtReconnectingView. The constructor or create binds a module, and get goes
 * through the static provideView. That method returns the module's activity and throws a
 * NullPointerException with the given message if it is null, so repeated calls yield the same
 * activity object.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BtReconnectingModule_ProvideViewFactory implements Provider<BtReconnectingView> {
  private final BtReconnectingModule module;

  public BtReconnectingModule_ProvideViewFactory(BtReconnectingModule module) {
    this.module = module;
  }

  public static BtReconnectingModule_ProvideViewFactory create(BtReconnectingModule module) {
    return new BtReconnectingModule_ProvideViewFactory(module);
  }

  public static BtReconnectingView provideView(BtReconnectingModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BtReconnectingView get() {
    return provideView(module);
  }
}
