/*
 * Declares biometric checks: hardware and enrollment queries, a prompt shown with a request code,
 * and authenticate, a Completable built from the prompt's texts.
 */
package app.auth;

public interface BiometricAuthenticator {
    io.reactivex.Completable authenticate(androidx.fragment.app.FragmentActivity activity, String title, String subtitle, String description, String negativeButtonText);

    boolean isHardwareAvailable();

    boolean hasEnrolledBiometrics();

    void showPrompt(androidx.fragment.app.FragmentActivity activity, int requestCode);
}
