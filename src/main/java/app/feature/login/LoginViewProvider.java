/*
 * Supplies the LoginView held by a LoginViewModule as a javax.inject Provider. Each get reads the
 * view from the module again, and a null view is rejected with a NullPointerException that carries
 * the message below.
 */
package app.feature.login;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginViewProvider implements Provider<LoginView> {
   private final LoginViewModule module;

   public LoginViewProvider(LoginViewModule module) {
      this.module = module;
   }

   public static LoginViewProvider create(LoginViewModule module) {
      return new LoginViewProvider(module);
   }

   public static LoginView provideView(LoginViewModule instance) {
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public LoginView get() {
      return provideView(this.module);
   }
}
