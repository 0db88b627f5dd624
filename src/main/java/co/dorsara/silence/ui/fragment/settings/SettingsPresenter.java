/*
 * Mediates between SettingsView and UserApi: observeSecurityState subscribes to the stored smart
 * login, shake-for-power-control and BLE flags and pushes each value to its switch, and the toggle
 * methods save a user's flip and put the switch back if the save fails. Every subscription is
 * observed on the main thread and added to one CompositeDisposable, so dispose cancels them all
 * together. Smart login also depends on BiometricAuthenticator: the hardware check decides whether
 * its row is shown, and the enrollment check decides whether a flip is saved or the fingerprint
 * alert appears.
 */
package co.dorsara.silence.ui.fragment.settings;

import androidx.fragment.app.FragmentActivity;

import app.remote.api.UserApi;
import app.auth.AuthenticationManager;
import app.auth.BiometricAuthenticator;
import app.auth.ScooterService;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class SettingsPresenter {
   /**
    * Holds every subscription made by this presenter, so dispose can cancel them together.
    */
   private CompositeDisposable disposables;
   private final BiometricAuthenticator biometricsManager;
   private final AuthenticationManager authenticationManager;
   private final ScooterService analyticsManager;
   private final UserApi userRepository;
   private final SettingsView view;

   /**
    * Every dependency is null-checked, and each presenter starts with its own empty
    * CompositeDisposable.
    */
   public SettingsPresenter(SettingsView view, AuthenticationManager authenticationManager, UserApi userRepository, BiometricAuthenticator biometricsManager, ScooterService analyticsManager) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(biometricsManager, "biometricsManager");
      Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
      this.view = view;
      this.authenticationManager = authenticationManager;
      this.userRepository = userRepository;
      this.biometricsManager = biometricsManager;
      this.analyticsManager = analyticsManager;
      this.disposables = new CompositeDisposable();
   }

   /**
    * Static accessor the anonymous callbacks use to reach the view.
    */
   public static final SettingsView getView(SettingsPresenter presenter) {
      return presenter.view;
   }

   /**
    * Only with biometric hardware are the security rows shown and the smart login switch bound to
    * hasSession. Otherwise nothing is shown or subscribed.
    */
   private final void observeSmartLoginState() {
      if (this.biometricsManager.isHardwareAvailable()) {
         this.view.showSecuritySettings();
         // Values are delivered on the main thread because the callback sets a Switch; errors are
         // only logged by SmartLoginErrorHandler, and the switch keeps its state.
         Disposable disposable = this.userRepository.hasSession().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<Boolean>() {
            public final void accept(Boolean enabled) {
               SettingsView settingsView = SettingsPresenter.getView(SettingsPresenter.this);
               Intrinsics.checkNotNullExpressionValue(enabled, "enabled");
               settingsView.setSmartLoginChecked(enabled);
            }
         }), (Consumer)SmartLoginErrorHandler.INSTANCE);
         Intrinsics.checkNotNullExpressionValue(disposable, "userRepository\n         …t)\n                    })");
         DisposableKt.addTo(disposable, this.disposables);
      }
   }

   /**
    * Cancels every subscription made by the observe and toggle methods; per RxJava, anything added
    * to a disposed CompositeDisposable is disposed as soon as it is added.
    */
   public final void dispose() {
      this.disposables.dispose();
   }

   /**
    * Called from onViewCreated; smart login is set up first, then the shake and BLE flags, each
    * mapped to its own switch setter.
    */
   public final void observeSecurityState() {
      this.observeSmartLoginState();
      // Errors on this stream are only logged by PowerControlErrorHandler; the switch is left as
      // it is.
      Disposable disposable = this.userRepository.isPowerByShakeEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<Boolean>() {
         public final void accept(Boolean enable) {
            SettingsView settingsView = SettingsPresenter.getView(SettingsPresenter.this);
            Intrinsics.checkNotNullExpressionValue(enable, "enable");
            settingsView.setShakeForPowerControlChecked(enable);
         }
      }), (Consumer)PowerControlErrorHandler.INSTANCE);
      Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.isPowerBy\u2026.w(it)\n                })");
      DisposableKt.addTo(disposable, this.disposables);
      disposable = this.userRepository.isBleEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer<Boolean>() {
         public final void accept(Boolean enable) {
            SettingsView settingsView = SettingsPresenter.getView(SettingsPresenter.this);
            Intrinsics.checkNotNullExpressionValue(enable, "enable");
            settingsView.setBleChecked(enable);
         }
      }), (Consumer)BleErrorHandler.INSTANCE);
      Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.isBleEnab\u2026.w(it)\n                })");
      DisposableKt.addTo(disposable, this.disposables);
   }

   /**
    * Does nothing when the view has no host activity; the activity is read a second time for the
    * call, and checkNotNull throws if that read returns null. From the alert, requestCode is 100.
    */
   public final void showFingerprintSetup(int requestCode) {
      if (this.view.getHostActivity() != null) {
         BiometricAuthenticator authenticator = this.biometricsManager;
         FragmentActivity activity = this.view.getHostActivity();
         Intrinsics.checkNotNull(activity);
         authenticator.showPrompt(activity, requestCode);
      }

   }

   /**
    * Saves the BLE flag; on success nothing changes, because the switch already shows the user's
    * choice. On error the switch is reverted: enable ^ true flips the value, so a failed enable
    * (true) sets the switch back to false.
    */
   public final void toggleBleSetting(final boolean enable) {
      Disposable disposable = this.userRepository.toggleBle(enable).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)BleToggleCompleteAction.INSTANCE, (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable throwable) {
            Timber.w(throwable);
            SettingsPresenter.getView(SettingsPresenter.this).setBleChecked(enable ^ true);
         }
      }));
      Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.toggleBle…nable)\n                })");
      DisposableKt.addTo(disposable, this.disposables);
   }

   /**
    * Same save-and-revert pattern as toggleBleSetting, applied to the shake-for-power-control flag
    * and switch.
    */
   public final void togglePowerControl(final boolean enable) {
      Disposable disposable = this.userRepository.togglePowerByShake(enable).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)PowerControlToggleCompleteAction.INSTANCE, (Consumer)(new Consumer<Throwable>() {
         public final void accept(Throwable throwable) {
            Timber.w(throwable);
            SettingsPresenter.getView(SettingsPresenter.this).setShakeForPowerControlChecked(enable ^ true);
         }
      }));
      Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.togglePow…nable)\n                })");
      DisposableKt.addTo(disposable, this.disposables);
   }

   public final void toggleSmartLogin(final boolean enable) {
      // This checks for an enrolled finger, while observeSmartLoginState checks the hardware. The two
      // conditions can differ.
      if (this.biometricsManager.hasEnrolledBiometrics()) {
         // Saved and reverted on error the same way as the other toggles.
         Disposable disposable = this.userRepository.toggleSmartLogin(enable).observeOn(AndroidSchedulers.mainThread()).subscribe((Action)SmartLoginToggleCompleteAction.INSTANCE, (Consumer)(new Consumer<Throwable>() {
            public final void accept(Throwable throwable) {
               Timber.w(throwable);
               SettingsPresenter.getView(SettingsPresenter.this).setSmartLoginChecked(enable ^ true);
            }
         }));
         Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.toggleSma…e)\n                    })");
         DisposableKt.addTo(disposable, this.disposables);
      } else {
         // Ask the user to set up a fingerprint and undo the switch change.
         this.view.showFingerprintAlert();
         // Example: turning the switch on with nothing enrolled sets it back to off.
         this.view.setSmartLoginChecked(enable ^ true);
      }

   }
}
