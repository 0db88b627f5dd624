package app.feature.about;

/**
 * A host of EmailVerificationSentFragment that goes on from the "e-mail sent" step; implemented by
 * SignUpActivity and EmailVerificationActivity.
 */
public interface AboutView {
    void showAppDetails();
}
