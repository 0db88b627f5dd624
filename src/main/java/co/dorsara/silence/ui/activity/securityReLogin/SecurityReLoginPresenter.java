/*
 * Runs the security re-login screen. logoutAndShowDialog fetches the value kept by the
 * authentication manager, stores it as the email and shows a biometric prompt. The user then
 * either passes biometrics, which refreshes scooters and closes the screen, or logs in with a
 * password against that stored email. clearSession wipes scooter and user data and then opens the
 * splash. Failures are either logged or routed to showConnectionState, and every subscription
 * shares one CompositeDisposable that dispose() clears.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

import androidx.fragment.app.FragmentActivity;

import co.dorsara.silence.infrastructure.networking.exceptions.InvalidUserCredentialsException;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.auth.AuthenticationManager;
import app.auth.BiometricAuthenticator;
import app.auth.ScooterService;

import io.reactivex.Completable;
import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import timber.log.Timber;

public final class SecurityReLoginPresenter {

  private final SecurityReLoginView view;
  private final AuthenticationManager authenticationManager;
  private final UserApi userRepository;
  private final BiometricAuthenticator biometricsManager;
  private final FragmentActivity activity;
  private final ScooterService analyticsManager;
  private final ScooterApi scooterRepository;
  private final InternetManager internetManager;
  private CompositeDisposable disposables;
  /**
   * Empty until logoutAndShowDialog succeeds; login sends whatever is stored here.
   */
  private String email;

  public SecurityReLoginPresenter(SecurityReLoginView view,
      AuthenticationManager authenticationManager, UserApi userRepository,
      BiometricAuthenticator biometricsManager, FragmentActivity activity,
      ScooterService analyticsManager, ScooterApi scooterRepository,
      InternetManager internetManager) {
    this.view = view;
    this.authenticationManager = authenticationManager;
    this.userRepository = userRepository;
    this.biometricsManager = biometricsManager;
    this.activity = activity;
    this.analyticsManager = analyticsManager;
    this.scooterRepository = scooterRepository;
    this.internetManager = internetManager;
    disposables = new CompositeDisposable();
    email = "";
  }

  /**
   * Shared failure fallback: it shows the no-internet error when offline and hides it when
   * connected, so a retry after reconnecting clears an old error.
   */
  private void showConnectionState() {
    if (!internetManager.isConnected()) {
      view.showNoInternetError();
    } else {
      view.hideNoInternetError();
    }
  }

  public void dispose() {
    disposables.dispose();
  }

  /**
   * The flag is not checked here and is forwarded unchanged to showBiometricPrompt along with the
   * emitted value. Loading shows on subscribe and hides once the request ends, either way.
   */
  public void logoutAndShowDialog(boolean errorFingerprintNotSupportedDialog) {
    Disposable disposable = authenticationManager.getRefreshToken()
        .doOnSubscribe((subscription) -> view.showLoading())
        .doAfterTerminate(() -> view.hideLoading())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((userEmail) -> {
          email = userEmail;
          view.showBiometricPrompt(userEmail, 259200, errorFingerprintNotSupportedDialog);
        }, e -> {
          // On failure no prompt appears; the error is logged and the connectivity error state is
          // refreshed.
          Timber.w(e);
          showConnectionState();
        });
    DisposableKt.addTo(disposable, disposables);
  }

  /**
   * mergeArray runs both clears together and errors on the first failure; the splash opens after
   * success or failure alike, with any error only logged.
   */
  private void clearSessionData() {
    Disposable disposable = Completable.mergeArray(scooterRepository.clear(), userRepository.clearSession())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe((subscription) -> view.showLoading())
        .doAfterTerminate(() -> view.openSplash())
        .subscribe(() -> { }, e -> Timber.w(e));
    DisposableKt.addTo(disposable, disposables);
  }

  public void clearSession() {
    clearSessionData();
  }

  /**
   * Disconnects through the scooter service before opening the forgot-password screen.
   */
  public void onContinue() {
    analyticsManager.disconnect();
    view.openForgotPassword();
  }

  public void showSignIn() {
    view.hideKeyboard();
    view.resetForm();
  }

  /**
   * A prompt starts only when hasSession emits true; false ends silently and an error is only
   * logged.
   */
  public void requestBiometrics(String title, String subtitle,
      String negativeButton) {
    Disposable disposable = this.userRepository.hasSession()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isSmartLoginEnabled -> {
                          if (isSmartLoginEnabled) {
                            // The nested biometric subscription joins the same composite, so
                            // dispose() also stops a late result from reaching the view; on
                            // success scooters refresh before the screen closes.
                            Disposable biometricsDisposable = this.biometricsManager.authenticate(this.activity, title, (String)null, subtitle, negativeButton).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                               @Override
                               public final void run() {
                                 SecurityReLoginPresenter.this.analyticsManager.refreshScooters();
                                 SecurityReLoginPresenter.this.view.close();
                               }
                            }, SecurityReLoginErrorConsumer.instance);
                            DisposableKt.addTo(biometricsDisposable, disposables);
                          }

                       }, e -> Timber.w(e));
    DisposableKt.addTo(disposable, disposables);
  }

  /**
   * Logs in with the stored email and the given password; loading shows on subscribe and hides
   * when the request ends.
   */
  public void login(String password) {
    Disposable disposable = userRepository.login(email, password)
             .observeOn(AndroidSchedulers.mainThread())
             .doOnSubscribe((subscription) -> view.showLoading())
             .doAfterTerminate(() -> view.hideLoading())
             .subscribe(new Action() {
                @Override
                public final void run() {
                   SecurityReLoginPresenter.this.view.close();
                }
             }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                   // Wrong credentials get a password error; any other failure only refreshes the
                   // connectivity error state.
                   if (throwable instanceof InvalidUserCredentialsException) {
                      SecurityReLoginPresenter.this.view.showPasswordError();
                   } else {
                      SecurityReLoginPresenter.this.showConnectionState();
                   }

                }
             });
    DisposableKt.addTo(disposable, disposables);
  }
}
