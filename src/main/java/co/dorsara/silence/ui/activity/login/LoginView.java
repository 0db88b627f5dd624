/*
 * Screen operations the login presenter invokes for progress, errors, navigation and resetting the
 * form.
 */
package co.dorsara.silence.ui.activity.login;

public interface LoginView {

    void hideProgress();

    void showError();

    void navigateToNext();

    void onBackPressed();

    void clearFields();
}
