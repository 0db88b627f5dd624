/*
 * Keeps the VerificationView passed to the constructor and returns that same reference from
 * getView for wiring.
 */
package app.feature.verification;

public final class VerificationViewModule {
   private final VerificationView view;

   public VerificationViewModule(VerificationView view) {
      super();
      this.view = view;
   }

   public final VerificationView getView() {
      return this.view;
   }
}
