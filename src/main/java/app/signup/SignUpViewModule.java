/*
 * Keeps the SignUpView given at construction and returns that same instance.
 */
package app.signup;

public final class SignUpViewModule {

    private final SignUpView view;

    public SignUpViewModule(SignUpView view) {
        this.view = view;
    }

    public final SignUpView getView() {
        return view;
    }
}
