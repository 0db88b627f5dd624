/*
 * Callbacks the bind presenter uses to show loading, link results, permission denial, the scanner,
 * navigation and battery selection.
 */
package co.dorsara.silence.ui.activity.batteryServiceBind;

public interface BatteryServiceBindView {
    void showLoading();
    void hideLoading();
    void showLinkSuccess();
    void showLinkError();
    void showPermissionDenied();
    void openScanner();
    void navigateBack();
    void showBatterySelected();
}
