/*
 * Turns clicks and payment callbacks from the battery service detail screen into calls on its
 * view. A battery service must be stored through setBatteryService before any click handler or
 * updateView runs, because each of them passes or reads that object. Most handlers forward the
 * service to one navigation or display method on the view. Each payment callback ends by hiding
 * the loading indicator, and a successful payment first redraws the status views through
 * updateView.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.app.Fragment;

import co.dorsara.silence.domain.model.BatteryService;

import com.realexpayments.hpp.HPPError;

import app.util.PaymentConfig;
import app.remote.api.ScooterActionApi;
import app.actions.InternetManager;
import app.actions.MailSender;

public final class BatteryServiceDetailPresenter {
  private final CompositeDisposable disposables;

  private final MailSender emailManager;

  private final ScooterActionApi batteryServiceRepository;

  private final BatteryServiceDetailView view;

  /**
   * Stays null until setBatteryService runs; updateView dereferences it, so it must be set first.
   */
  private BatteryService batteryService;

  public BatteryServiceDetailPresenter(
      BatteryServiceDetailView view, InternetManager internetManager, MailSender emailManager,
      ScooterActionApi batteryServiceRepository) {
    this.view = view;
    this.emailManager = emailManager;
    this.batteryServiceRepository = batteryServiceRepository;
    this.disposables = new CompositeDisposable();
  }

  public final void setBatteryService(BatteryService batteryService) {
    this.batteryService = batteryService;
  }

  public final void dispose() {
    this.disposables.dispose();
  }

  public final void onRentClicked() {
    this.view.navigateToRent(this.batteryService);
  }

  public final void onPayClicked() {
    this.view.navigateToPayment(this.batteryService);
  }

  public final void onReturnClicked() {
    this.view.navigateToReturn(this.batteryService);
  }

  /**
   * The recipient is fixed here and only the subject varies; the activity is passed on to the mail
   * sender.
   */
  public final void sendSupportEmail(Activity activity, String subject) {
    this.emailManager.sendEmail(activity, "support@vendor.example", subject);
  }

  public final void onExtendClicked() {
    this.view.navigateToExtend(this.batteryService);
  }

  public final void onChangeClicked() {
    this.view.navigateToChange(this.batteryService);
  }

  /**
   * A cancelled payment shows no error and only clears the loading state.
   */
  public final void onPaymentCancelled() {
    this.view.hideLoading();
  }

  public final void onPaymentError(HPPError error) {
    this.view.showError();
    this.view.hideLoading();
  }

  /**
   * The result is not read; status views are redrawn from the stored service, and only then is the
   * loader hidden.
   */
  public final void onPaymentSuccess(Object result) {
    this.updateView();
    this.view.hideLoading();
  }

  public final void onPayNowClicked() {
    this.view.navigateToPayment(this.batteryService);
  }

  public final void onCancelClicked() {
    this.view.navigateToCancel(this.batteryService);
  }

  public final void onPickupPointsClicked() {
    this.view.showPickupPoints(this.batteryService);
  }

  public final void onDeliveryClicked() {
    this.view.showDelivery(this.batteryService);
  }

  /**
   * Binding and replacing both scan the battery's QR; the new battery takes the old one's place.
   */
  public final void onBindClicked() {
    this.view.showBind(this.batteryService);
  }

  public final void onReplaceClicked() {
    this.view.showBind(this.batteryService);
  }

  public final void onCoordinateReturnClicked() {
    this.view.showCoordinateReturn(this.batteryService);
  }

  public final void onReturnPointsClicked() {
    this.view.showReturnPoints(this.batteryService);
  }

  public final void showPaymentFragment() {
    // Each call builds a new payment fragment from the shared payment configuration and hands it
    // to the view.
    Fragment fragment = PaymentConfig.createHppManager().newInstance();
    this.view.showFragment(fragment);
  }

  public final void updateView() {
    // Resetting first means each case below only switches on what applies, with nothing left over
    // from an earlier status.
    this.view.resetStatusViews();

    switch (this.batteryService.getStatus()) {
      case CANCELLING:
        this.view.showCancellingStatus();
        this.view.hideCancelButton();
        this.view.hideExtendButton();
        break;
      case PAYMENT_ERROR:
        this.view.showBatteryDetails();
        this.view.showPaymentErrorStatus();
        break;
      case ACTIVE:
        // An active service with no battery id shows the no-battery status and the pickup point
        // options and hides the battery details; with an id, only the details are shown.
        if (this.batteryService.getBatteryId() == null) {
          this.view.showNoBatteryStatus();
          this.view.showPickupPointsInfo();
          this.view.showPickupPointsButton();
          this.view.hideBatteryDetails();
        } else {
          this.view.showBatteryDetails();
        }
      default:
    }

  }
}
