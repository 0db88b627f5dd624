/*
 * Screen actions the sign-up presenter uses: loading, error states, dialogs from string resource
 * ids, keyboard, navigation, user-details hand-off and web pages.
 */
package app.signup;

import co.dorsara.silence.domain.model.User;

public interface SignUpView {

    void showLoading();

    void hideLoading();

    void showEmptyState2();

    void showMessageDialog(int title, int description);

    void hideKeyboard();

    void navigateToHome();

    void goToUserDetails(User user, String password);

    void openWebView(String uri, Integer title, boolean showBar);

    void navigateToNextStep();
}
