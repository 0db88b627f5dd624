/*
 * Screen operations the cancel presenter calls: toggling the cancel option, reporting success and
 * showing the two kinds of error.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel;

public interface BatteryServiceCancelView {

    void showCancelOption();

    void hideCancelOption();

    void onCancelSuccess();

    void showGenericError();

    void showNoInternetError2();
}
