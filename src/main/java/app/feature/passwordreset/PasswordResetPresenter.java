package app.feature.passwordreset;

import app.remote.api.UserApi;

import co.dorsara.silence.infrastructure.networking.exceptions.UserNotFoundException;

public final class PasswordResetPresenter {
   private i.a.a0.a disposables;
   private final UserApi userRepository;
   private final PasswordResetView view;

   public PasswordResetPresenter(PasswordResetView view, UserApi userRepository) {
      super();
      this.view = view;
      this.userRepository = userRepository;
      this.disposables = new i.a.a0.a();
   }

   public void onDestroy() {
      this.disposables.dispose();
   }

   /**
    * Only displays the error; no request is made.
    */
   public void reportInvalidEmail() {
      this.view.showInvalidEmailError();
   }

   /**
    * email is final so the success callback can pass the same address to showResetEmailSent.
    */
   public void sendResetLink(final String email) {
      i.a.a0.b disposable = this.userRepository.setPhone(email).C(i.a.z.b.a.a()).t(new i.a.c0.e_2<i.a.a0.b>() {
         @Override
         public final void d(i.a.a0.b subscription) {
            PasswordResetPresenter.this.view.showLoading();
         }
      }).u(new i.a.c0.a() {
         @Override
         public final void run() {
            PasswordResetPresenter.this.view.hideLoading();
         }
      }).J(new i.a.c0.a() {
         @Override
         public final void run() {
            PasswordResetPresenter.this.view.showResetEmailSent(email);
         }
      }, new i.a.c0.e_2<Throwable>() {
         @Override
         public final void d(Throwable error) {
            // UserNotFoundException gets its own message; every other failure falls back to the
            // generic error.
            if (error instanceof UserNotFoundException) {
               PasswordResetPresenter.this.view.showUserNotFoundError();
            } else {
               PasswordResetPresenter.this.view.showGenericError();
            }

         }
      });
      i.a.g0.a.a(disposable, this.disposables);
   }

   public void showInitialState() {
      // Errors are hidden before the form is shown, so a previous error does not linger.
      this.view.hideErrors();
      this.view.showForm();
   }
}
