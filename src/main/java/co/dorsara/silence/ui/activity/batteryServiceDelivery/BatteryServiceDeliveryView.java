/*
 * Screen operations the delivery presenter calls: showing the telephone, the two errors, the
 * success message and closing.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

public interface BatteryServiceDeliveryView {

    void showTelephone(String telephone);

    void showGenericError();

    void showNoInternetError2();

    void finish();

    void showDeliverySuccess();
}
