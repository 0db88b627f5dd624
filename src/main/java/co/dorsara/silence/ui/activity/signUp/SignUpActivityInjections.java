/*
 * Sets the given SignUpPresenter straight into a SignUpActivity's presenter field.
 */
package co.dorsara.silence.ui.activity.signUp;

public final class SignUpActivityInjections {

    public static final void injectPresenter(SignUpActivity signUpActivity, SignUpPresenter presenter) {
        signUpActivity.presenter = presenter;
    }

}
