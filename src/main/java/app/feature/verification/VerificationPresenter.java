/*
 * Drives the email verification screen through UserApi. loadProfile fetches the user and shows the
 * address, checkVerificationState reads whether that address is verified, and
 * sendVerificationEmail requests a new message with a spinner while it runs. Results pass through
 * the main-thread scheduler before they touch the view. The verified flag is shared by loadProfile
 * and checkVerificationState, so whichever writes it last decides its value. All subscriptions go
 * into one CompositeDisposable that onDestroy disposes; any call made afterward is cancelled as
 * soon as it is added.
 */
package app.feature.verification;

import app.remote.api.UserApi;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.exceptions.UserOperationException;

import java.util.Objects;

public final class VerificationPresenter {
   private io.reactivex.disposables.CompositeDisposable disposables;
   /**
    * Last known verification state; loadProfile seeds it, and a successful checkVerificationState
    * overwrites it.
    */
   private boolean verified;
   private final UserApi userRepository;
   private final VerificationView view;

   public VerificationPresenter(VerificationView view, UserApi userRepository) {
      super();
      this.view = view;
      this.userRepository = userRepository;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
   }

   /**
    * Asks the user repository whether the account's address is verified and shows that state; a
    * failed check gets the generic error.
    */
   public void checkVerificationState() {
      io.reactivex.disposables.Disposable disposable = this.userRepository.isEmailVerified()
            .observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe(emailVerified -> {
         this.verified = emailVerified;
         if (this.verified) {
            this.view.showVerifiedState();
         } else {
            this.view.showUnverifiedState();
         }
      }, error -> this.view.showEmptyState2());
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
   }

   public void loadProfile(boolean enableSkip) {
      // Only a default: checkVerificationState sets the flag from the account.
      this.verified = enableSkip ^ true;
      io.reactivex.disposables.Disposable disposable = this.userRepository.loadUser().observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<User>() {
         @Override
         public final void accept(User user) {
            VerificationView view = VerificationPresenter.this.view;
            String email = user.getEmail();
            // A user without an email throws NullPointerException here instead of showing an empty
            // address.
            Objects.requireNonNull(email);
            view.showEmail(email);
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            VerificationPresenter.this.view.showEmptyState2();
         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
      // Runs right after the request is set up, without waiting for loadUser to deliver the email.
      this.view.onProfileRequested();
   }

   public void onDestroy() {
      this.disposables.dispose();
   }

   public void sendVerificationEmail() {
      // doOnSubscribe sits before observeOn and doAfterTerminate after it, so the spinner is
      // hidden on the main-thread scheduler once the success or error handler has finished.
      io.reactivex.disposables.Disposable disposable = this.userRepository.sendVerificationEmail().doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
         @Override
         public final void accept(io.reactivex.disposables.Disposable subscription) {
            VerificationPresenter.this.view.showLoading();
         }
      }).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doAfterTerminate(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            VerificationPresenter.this.view.hideLoading();
         }
      }).subscribe(new io.reactivex.functions.Action() {
         @Override
         public final void run() {
            VerificationPresenter.this.view.showVerificationSent();
         }
      }, new io.reactivex.functions.Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            // Failures reported as UserOperationException get their own message; every other
            // failure gets the generic empty state.
            if (error instanceof UserOperationException) {
               VerificationPresenter.this.view.showUserError();
            } else {
               VerificationPresenter.this.view.showEmptyState2();
            }

         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
   }
}
