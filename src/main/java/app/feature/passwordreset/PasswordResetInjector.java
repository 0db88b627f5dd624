/*
 * Contract for filling the injected dependencies of a ForgotPasswordFragment.
 */
package app.feature.passwordreset;

public interface PasswordResetInjector {
    void inject(ForgotPasswordFragment fragment);
}
