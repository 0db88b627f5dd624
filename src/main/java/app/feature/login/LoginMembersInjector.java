/*
 * Sets a LoginFragment's presenter field directly to the given LoginPresenter instance.
 */
package app.feature.login;

public final class LoginMembersInjector {
   public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
      instance.presenter = presenter;
   }
}
