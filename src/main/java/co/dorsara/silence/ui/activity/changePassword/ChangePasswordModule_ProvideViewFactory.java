/*
 * Dagger Provider for ChangePasswordView. get routes through the static provideView, which returns
 * the module's activity and throws a NullPointerException with the given message if that is null.
 * Each get therefore yields the same activity.
 */
package co.dorsara.silence.ui.activity.changePassword;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_ProvideViewFactory implements Provider<ChangePasswordView> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideViewFactory(ChangePasswordModule module) {
    this.module = module;
  }

  public static ChangePasswordModule_ProvideViewFactory create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideViewFactory(module);
  }

  public static ChangePasswordView provideView(ChangePasswordModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChangePasswordView get() {
    return provideView(module);
  }
}
