package app.auth;

public interface BiometricAuthenticator {
    /**
     * All prompt texts come from the caller; none are defaulted here.
     */
    i.a.b authenticate(androidx.fragment.app.d_2 activity, String title, String subtitle, String description, String negativeButtonText);

    boolean hasEnrolledBiometrics();

    boolean isHardwareAvailable();

    void showPrompt(androidx.fragment.app.d_2 activity, int requestCode);
}
