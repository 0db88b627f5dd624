/*
 * Lists what the detail presenter can ask of its screen: navigating to other flows with the
 * current battery service, showing a fragment, and showing or hiding status views, buttons and the
 * loader.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

import android.app.Fragment;

import co.dorsara.silence.domain.model.BatteryService;

public interface BatteryServiceDetailView {
    /**
     * Called first in each status redraw, ahead of the per-status show and hide calls.
     */
    void resetStatusViews();
    void navigateToRent(BatteryService batteryService);
    void showNoBatteryStatus();
    void navigateToPayment(BatteryService batteryService);
    void navigateToChange(BatteryService batteryService);
    void showBatteryDetails();
    void showFragment(Fragment fragment);
    void navigateToExtend(BatteryService batteryService);
    void showError();
    void hideLoading();
    void hideBatteryDetails();
    void showPickupPointsInfo();
    void navigateToCancel(BatteryService batteryService);
    void showPickupPointsButton();
    void navigateToReturn(BatteryService batteryService);
    void showPaymentErrorStatus();
    void hideExtendButton();
    void hideCancelButton();
    void showCancellingStatus();
    void showReplaceBatteryButton();
    void showBatteryDeliveryButton();
    void showReturnPointsButton();
    void showBindBatteryButton();
    void showCoordinateReturnButton();
    /**
     * Used for both binding and replacing a battery.
     */
    void showBind(BatteryService batteryService);
    void showPickupPoints(BatteryService batteryService);
    void showDelivery(BatteryService batteryService);
    void showReturnPoints(BatteryService batteryService);
    void showCoordinateReturn(BatteryService batteryService);
}
