/*
 * Drives the password reset screen: sendResetLink asks UserApi to send a reset email, shows a
 * spinner while the request runs, and reports either success with the address or an error. A
 * missing user gets its own message, and any other failure gets the generic empty state.
 * reportInvalidEmail and showInitialState only act on the view. onDestroy cancels pending requests
 * held in the shared CompositeDisposable.
 */
package app.feature.passwordreset;

import app.remote.api.UserApi;

import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException;

public final class PasswordResetPresenter {
   private io.reactivex.disposables.CompositeDisposable disposables;
   private final UserApi userRepository;
   private final PasswordResetView view;

   public PasswordResetPresenter(PasswordResetView view, UserApi userRepository) {
      super();
      this.view = view;
      this.userRepository = userRepository;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
   }

   public void onDestroy() {
      this.disposables.dispose();
   }

   public void reportInvalidEmail() {
      this.view.showInvalidEmailError();
   }

   /**
    * email is final because the success callback shows the same address that was sent.
    */
   public void sendResetLink(final String email) {
      // doOnTerminate hides the spinner before the success or error handler runs, so the
      // confirmation or error appears with loading already gone.
      io.reactivex.disposables.Disposable disposable = this.userRepository.sendPasswordReset(email).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
         @Override
         public final void accept(io.reactivex.disposables.Disposable subscription) {
            PasswordResetPresenter.this.view.showLoading();
         }
      }).doOnTerminate(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            PasswordResetPresenter.this.view.hideLoading();
         }
      }).subscribe(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            PasswordResetPresenter.this.view.showResetEmailSent(email);
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            if (error instanceof UserNotFoundException) {
               PasswordResetPresenter.this.view.showUserNotFoundError();
            } else {
               PasswordResetPresenter.this.view.showEmptyState2();
            }

         }
      });
      // Added to the composite so that onDestroy stops delivery; after onDestroy, the subscription
      // is cancelled as soon as it is added.
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
   }

   public void showInitialState() {
      this.view.hideErrors();
      this.view.showForm();
   }
}
