/*
 * Sets a ForgotPasswordFragment's presenter field directly to the given PasswordResetPresenter
 * instance.
 */
package app.feature.passwordreset;

public final class PasswordResetMembersInjector {
   public static void injectPresenter(
      ForgotPasswordFragment instance, PasswordResetPresenter presenter
   ) {
      instance.presenter = presenter;
   }
}
