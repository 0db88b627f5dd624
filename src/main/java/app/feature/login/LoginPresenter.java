/*
 * Runs the login screen's logic: login sends the credentials through UserApi, shows a spinner
 * while the call runs and maps each outcome to a LoginView call. Error types are tested in order,
 * and any failure that matches none of them falls through to checkConnection, which asks
 * InternetManager. Every subscription goes into one CompositeDisposable, so onDestroy must be
 * called when the screen goes away to stop callbacks into the view. onStart resets the form.
 */
package app.feature.login;

import app.actions.InternetManager;

import app.remote.api.UserApi;

import co.dorsara.silence.infrastructure.networking.exceptions.InvalidUserCredentialsException;
import co.dorsara.silence.infrastructure.networking.exceptions.TooManyRequestException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException;
import co.dorsara.silence.infrastructure.networking.exceptions.UserRoleForbiddenException;

import eco.silence.my.R;

import java.util.Objects;

public final class LoginPresenter {
   /**
    * Collects live subscriptions; once disposed, any subscription added later is cancelled as soon
    * as it is added.
    */
   private io.reactivex.disposables.CompositeDisposable disposables;
   private final InternetManager internetManager;
   private final UserApi userRepository;
   private final LoginView view;

   public LoginPresenter(
      LoginView view, UserApi userRepository, InternetManager internetManager
   ) {
      super();
      this.view = view;
      this.userRepository = userRepository;
      this.internetManager = internetManager;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
   }

   // Without a connection a dialog is shown, otherwise a generic error.
   private final void checkConnection() {
      Boolean connected = this.internetManager.isConnected();
      // A null answer throws NullPointerException here instead of being unboxed in the branch
      // below.
      Objects.requireNonNull(connected);
      if (!connected) {
         this.view.showErrorDialog();
      } else {
         this.view.showEmptyState2();
      }

   }

   private final void handleNoConnection() {
      this.view.showNoConnection();
   }

   public void login(String email, String password) {
      // doAfterTerminate hides the spinner only after the success or error handler has run, so
      // those handlers still see the loading state on screen.
      io.reactivex.disposables.Disposable disposable = this.userRepository.loginAndRegisterDevice(email, password).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
         @Override
         public final void accept(io.reactivex.disposables.Disposable subscription) {
            LoginPresenter.this.view.showLoading();
         }
      }).doAfterTerminate(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            LoginPresenter.this.view.hideLoading();
         }
      }).subscribe(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            // Successful completion is routed to handleNoConnection, which calls showNoConnection
            // on the view.
            LoginPresenter.this.handleNoConnection();
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            if (error instanceof InvalidUserCredentialsException) {
               LoginPresenter.this.view.showCredentialsError();
            } else if (error instanceof TooManyRequestException) {
               // Too many requests shows a dialog first and then also marks the credentials as
               // wrong.
               LoginPresenter.this.view.showMessageDialog(R.string.too_many_request_error_title, R.string.too_many_request_error);
               LoginPresenter.this.view.showCredentialsError();
            } else if (error instanceof UserNotFoundException) {
               LoginPresenter.this.view.showUserNotFoundError();
            } else if (error instanceof UserRoleForbiddenException) {
               LoginPresenter.this.view.showMessageDialog(R.string.user_info_email_error_registered, R.string.user_role_forbidden_error);
            } else {
               // Any other failure type is resolved by checking connectivity.
               LoginPresenter.this.checkConnection();
            }

         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
   }

   public void onDestroy() {
      this.disposables.dispose();
   }

   /**
    * Clears leftover error messages before showing the form, so a restarted screen does not keep
    * the last failure.
    */
   public void onStart() {
      this.view.hideErrors();
      this.view.showLoginForm();
   }
}
