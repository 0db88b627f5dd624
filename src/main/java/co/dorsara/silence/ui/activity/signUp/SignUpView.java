/*
 * Screen operations the sign-up presenter calls; signUp hands the submitted user and password to
 * the screen, which performs the request.
 */
package co.dorsara.silence.ui.activity.signUp;

import co.dorsara.silence.domain.model.User;

public interface SignUpView {
    void hideEmailSent();
    void hideVerifyEmailForm();
    void hideUserInfoForm();

    void showError();

    void showProgress();
    void showEmailSent();

    void showVerifyEmailForm();
    void showVerifyEmailError();
    void showRegisterForm();

    void signUp(User user, String password);
}
