/*
 * Holds the LoginView given at construction and hands it out unchanged through getView.
 */
package app.feature.login;

public final class LoginViewModule {
   private final LoginView view;

   public LoginViewModule(LoginView view) {
      super();
      this.view = view;
   }

   public final LoginView getView() {
      return this.view;
   }
}
