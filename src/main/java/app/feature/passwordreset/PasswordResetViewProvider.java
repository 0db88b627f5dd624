/*
 * Exposes a PasswordResetViewModule's view as a javax.inject Provider. create wraps a module, and
 * get delegates to the static provideView on every call. provideView throws NullPointerException
 * with the fixed message when the module's view is null, instead of handing null on.
 */
package app.feature.passwordreset;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasswordResetViewProvider implements Provider<PasswordResetView> {
   private final PasswordResetViewModule module;

   public PasswordResetViewProvider(PasswordResetViewModule module) {
      this.module = module;
   }

   public static PasswordResetViewProvider create(PasswordResetViewModule module) {
      return new PasswordResetViewProvider(module);
   }

   public static PasswordResetView provideView(PasswordResetViewModule instance) {
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public PasswordResetView get() {
      return provideView(this.module);
   }
}
