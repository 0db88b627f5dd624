/*
 * Keeps the PasswordResetView passed to the constructor and returns that same reference from
 * getView for dependency wiring.
 */
package app.feature.passwordreset;

public final class PasswordResetViewModule {
   private final PasswordResetView view;

   public PasswordResetViewModule(PasswordResetView view) {
      super();
      this.view = view;
   }

   public final PasswordResetView getView() {
      return this.view;
   }
}
