/*
 * Screen operations the coordinate-return presenter calls: showing the telephone, the two errors,
 * the success message and closing.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

public interface BatteryServiceCoordinateReturnView {

    void showTelephone(String telephone);

    void showGenericError();

    void showNoInternetError2();

    void finish();

    void showReturnSuccess();
}
