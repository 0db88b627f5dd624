/*
 * Handles the rent screen's terms link and payment callbacks, and builds the payment fragment for
 * the view to show. A successful or failed payment shows its outcome before the loader is hidden.
 * No battery service is held here.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Fragment;

import com.realexpayments.hpp.HPPError;

import app.util.PaymentConfig;
import app.actions.InternetManager;

public final class BatteryServiceRentPresenter {
  private final CompositeDisposable disposables;

  private final BatteryServiceRentView view;

  public BatteryServiceRentPresenter(BatteryServiceRentView view, InternetManager internetManager) {
    this.view = view;
    this.disposables = new CompositeDisposable();
  }

  public final void onViewReady() {
  }

  public final void dispose() {
    this.disposables.dispose();
  }

  public final void onTermsClicked() {
    // The terms address is fixed here and opened by the view.
    this.view.openUrl("http://www.google.com");
  }

  public final void onLoadingFinished() {
    this.view.hideLoading();
  }

  public final void onPaymentError(HPPError error) {
    this.view.showError();
    this.view.hideLoading();
  }

  public final void onPaymentSuccess(Object result) {
    this.view.showSuccess();
    this.view.hideLoading();
  }

  public final void showPaymentFragment() {
    // Builds a fresh payment fragment from the shared payment configuration on each call.
    Fragment fragment = PaymentConfig.createHppManager().newInstance();
    this.view.showFragment(fragment);
  }
}
