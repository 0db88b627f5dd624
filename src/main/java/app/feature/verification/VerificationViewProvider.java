/*
 * Exposes a VerificationViewModule's view as a javax.inject Provider. create wraps a module, and
 * get delegates to the static provideView on each call. provideView throws NullPointerException
 * with the fixed message when the view is null.
 */
package app.feature.verification;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerificationViewProvider implements Provider<VerificationView> {
   private final VerificationViewModule module;

   public VerificationViewProvider(VerificationViewModule module) {
      this.module = module;
   }

   public static VerificationViewProvider create(VerificationViewModule module) {
      return new VerificationViewProvider(module);
   }

   public static VerificationView provideView(VerificationViewModule instance) {
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public VerificationView get() {
      return provideView(this.module);
   }
}
