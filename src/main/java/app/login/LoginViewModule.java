/*
 * Keeps the LoginView passed to its constructor and returns that same instance.
 */
package app.login;

public final class LoginViewModule {

    private final LoginView view;

    public LoginViewModule(LoginView view) {

        this.view = view;
    }

    public final LoginView getView() {

        return view;
    }
}
