/*
 * Submits a password change and maps the outcome onto the view. changePassword passes the old and
 * new passwords to authenticationManager.signUp and shows loading while the call runs. Success
 * shows the confirmation and the bottom navigation. An InvalidUserCredentialsException shows the
 * credentials error, and any other error is classified by a connectivity check. Subscriptions live
 * in one CompositeDisposable that onDestroy clears.
 */
package co.dorsara.silence.ui.activity.changePassword;

import app.actions.InternetManager;
import app.auth.AuthenticationManager;

import co.dorsara.silence.infrastructure.networking.exceptions.InvalidUserCredentialsException;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

public final class ChangePasswordPresenter {

  private final ChangePasswordView view;

  private final AuthenticationManager authenticationManager;

  private final InternetManager internetManager;

  private CompositeDisposable disposables;

  public ChangePasswordPresenter(ChangePasswordView view,
      AuthenticationManager authenticationManager, InternetManager internetManager) {
    this.view = view;
    this.authenticationManager = authenticationManager;
    this.internetManager = internetManager;
    disposables = new CompositeDisposable();
  }

  public void onStop() {
  }

  public void onDestroy() {
    disposables.clear();
  }

  /**
   * Empties the form inputs and brings the screen title back.
   */
  public void onFormCleared() {
    view.clearFields();
    view.showScreenTitle();
  }

  public void changePassword(String oldPassword, String newPassword) {
    // doOnSubscribe fires on the calling thread as soon as subscribe runs, so loading appears
    // before the request starts. doAfterTerminate hides it only after the success or error
    // callback has run.
    Disposable disposable = authenticationManager.signUp(oldPassword, newPassword)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable1 -> view.showLoading2())
        .doAfterTerminate(() -> view.hideLoading2())
        .subscribe(() -> {
          view.showPasswordChangeSuccess();
          view.showBottomNavigation();
        }, error -> {
          if (error instanceof InvalidUserCredentialsException) {
            view.showInvalidCredentialsError();
          } else {
            checkInternetConnection();
          }
        });

    // Cleared in onDestroy, so a request that finishes later no longer reaches the view.
    DisposableKt.addTo(disposable, disposables);
  }

  /**
   * Reached only for errors other than invalid credentials: no connection shows the no-internet
   * message, otherwise the generic error.
   */
  private void checkInternetConnection() {
    if (!internetManager.isConnected()) {
      view.showNoInternetError2();
    } else {
      view.showGenericError();
    }
  }

}
