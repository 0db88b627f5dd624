package app.feature.verification;

import app.remote.api.UserApi;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.exceptions.UserOperationException;

import java.util.Objects;

public final class VerificationPresenter {
   private i.a.a0.a disposables;
   private boolean verified;
   private final UserApi userRepository;
   private final VerificationView view;

   public VerificationPresenter(VerificationView view, UserApi userRepository) {
      super();
      this.view = view;
      this.userRepository = userRepository;
      this.disposables = new i.a.a0.a();
   }

   /**
    * Reads the flag set by the last loadProfile; before any call it is false, so the unverified
    * state shows.
    */
   public void checkVerificationState() {
      if (this.verified) {
         this.view.showVerifiedState();
      } else {
         this.view.showUnverifiedState();
      }
   }

   public void loadProfile(boolean enableSkip) {
      // The flag is the inverse of enableSkip: loadProfile(true) leads to the unverified state,
      // loadProfile(false) to the verified one.
      this.verified = enableSkip ^ true;
      i.a.a0.b disposable = this.userRepository.loadUser().w(i.a.z.b.a.a()).E(new i.a.c0.e_2<User>() {
         @Override
         public final void d(User user) {
            VerificationView view = VerificationPresenter.this.view;
            String email = user.getEmail();
            // A user without an email throws NullPointerException here, inside the success
            // callback, before showEmail runs.
            Objects.requireNonNull(email);
            view.showEmail(email);
         }
      }, new i.a.c0.e_2<Throwable>() {
         @Override
         public final void d(Throwable error) {
            // Every load failure gets the generic error; no exception type is told apart.
            VerificationPresenter.this.view.showGenericError();
         }
      });
      i.a.g0.a.a(disposable, this.disposables);
      // Runs right after the request is set up, without waiting for the profile result.
      this.view.onProfileRequested();
   }

   public void onDestroy() {
      this.disposables.dispose();
   }

   public void sendVerificationEmail() {
      i.a.a0.b disposable = this.userRepository.deleteAccount().t(new i.a.c0.e_2<i.a.a0.b>() {
         @Override
         public final void d(i.a.a0.b subscription) {
            VerificationPresenter.this.view.showLoading();
         }
      }).o(new i.a.c0.a() {
         @Override
         public final void run() {
            VerificationPresenter.this.view.hideLoading();
         }
      }).C(i.a.z.b.a.a()).J(new i.a.c0.a() {
         @Override
         public final void run() {
            VerificationPresenter.this.view.showVerificationSent();
         }
      }, new i.a.c0.e_2<Throwable>() {
         @Override
         public final void d(Throwable error) {
            // Only UserOperationException gets the user-specific message; every other failure is
            // shown as the generic error.
            if (error instanceof UserOperationException) {
               VerificationPresenter.this.view.showUserError();
            } else {
               VerificationPresenter.this.view.showGenericError();
            }

         }
      });
      i.a.g0.a.a(disposable, this.disposables);
   }
}
