/*
 * Writes a LoginPresenter directly into the presenter field of a UserLoginActivity.
 */
package co.dorsara.silence.ui.activity.login;

public final class LoginFieldSetter {
    public static void setPresenter(UserLoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
