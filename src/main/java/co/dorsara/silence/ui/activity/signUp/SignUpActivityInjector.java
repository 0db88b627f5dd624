/*
 * Contract for filling a SignUpActivity's injected fields once the activity exists.
 */
package co.dorsara.silence.ui.activity.signUp;

public interface SignUpActivityInjector {
    void injectMembers(SignUpActivity signUpActivity);
}
