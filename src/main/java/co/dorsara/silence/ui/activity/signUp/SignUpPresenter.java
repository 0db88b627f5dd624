/*
 * Tracks which sign-up step is current and tells the SignUpView which forms to show or hide as the
 * user moves between steps. Each public method first sets currentStep and then drives the view, so
 * the step and the screen change together. A back press reads currentStep to decide where to go.
 * Submitting user info hands the actual sign-up request back to the view.
 */
package co.dorsara.silence.ui.activity.signUp;

import co.dorsara.silence.domain.model.User;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpPresenter {
    private final SignUpView view;
    /**
     * Starts at REGISTER and changes only through the public methods below.
     */
    private SignUpPresenter.Step currentStep;

    public SignUpPresenter(SignUpView signUpView) {
        Intrinsics.checkNotNullParameter(signUpView, "view");
        this.view = signUpView;
        this.currentStep = SignUpPresenter.Step.REGISTER;
    }

    public final void resetToRegister() {
        this.currentStep = SignUpPresenter.Step.REGISTER;
        this.view.hideUserInfoForm();
        this.view.showRegisterForm();
    }

    public final void onBackPressed() {
        if(this.currentStep == SignUpPresenter.Step.USER_INFO) {
            this.view.hideUserInfoForm();
            this.view.hideEmailSent();
            this.currentStep = SignUpPresenter.Step.REGISTER;
        } else if(this.currentStep == SignUpPresenter.Step.EMAIL_SENT) {
            this.view.hideEmailSent();
            this.currentStep = SignUpPresenter.Step.VERIFY_EMAIL;
        } else if(this.currentStep == SignUpPresenter.Step.VERIFY_EMAIL) {
            this.view.showVerifyEmailError();
        } else {
            this.view.showError();
        }
    }

    public final void onEmailSent() {
        this.currentStep = SignUpPresenter.Step.EMAIL_SENT;
        this.view.showEmailSent();
    }

    public final void onUserInfoSubmitted(User user, String password) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(password, "password");
        // The step becomes USER_INFO before the request starts, so a back press while it runs
        // returns to REGISTER.
        this.currentStep = SignUpPresenter.Step.USER_INFO;
        this.view.showProgress();
        this.view.signUp(user, password);
    }

    public final void onEmailVerified() {
        this.currentStep = SignUpPresenter.Step.VERIFY_EMAIL;
        // Hiding and then showing the verify form leaves it visible, whatever state it was in
        // before.
        this.view.hideVerifyEmailForm();
        this.view.showVerifyEmailForm();
    }

    public static enum Step {
        REGISTER,
        USER_INFO,
        VERIFY_EMAIL,
        EMAIL_SENT;
    }
}
