/*
 * Screen operations ChangePasswordPresenter calls for loading, success, the three error kinds and
 * form reset.
 */
package co.dorsara.silence.ui.activity.changePassword;

public interface ChangePasswordView {

  void clearFields();

  void showLoading2();

  void hideLoading2();

  void showScreenTitle();

  void showPasswordChangeSuccess();

  void showNoInternetError2();

  void showBottomNavigation();

  void showGenericError();

  void showInvalidCredentialsError();

}
