/*
 * Display contract for the single-scooter screen: scooter and alert details, lock, power, lights,
 * battery and signal state, ride start and end, and assorted prompts and messages.
 */
package co.dorsara.silence.ui.fragment.scooter;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;

import java.util.List;

public interface ScooterView {

    void setRefreshing(boolean refreshing);

    void showEmptyState();

    void showScooterDetails(Scooter scooter);

    void showAlertDetails(ScooterAlert alert);

    void showScooterList(List<Scooter> scooters, boolean isShared);

    void hideScooterList();

    void showUnlockDialog();

    void showLockedMessage();

    void showErrorMessage(String message);

    void clearErrorMessage();

    void showProgress();

    void setLocked(boolean locked);

    void hideProgress();

    void showMessage(String message);

    void showRideStarted();

    void showRideEnded();

    void showLoading();

    void hideLoading();

    void showBatteryWarning();

    /**
     * setPowerOff and setPowerOn carry no arguments, unlike setLocked and setLightsEnabled, which
     * take a boolean.
     */
    void setPowerOff();

    void setPowerOn();

    void showPowerOn();

    void setLightsEnabled(boolean isLightsEnabled);

    void showBatteryLevel(int batteryLevel);


    void showNoConnection();

    void showHelp();

    void showRouteMap();

    /**
     * updateControls and updateStatus take the same four values in the same order: power on,
     * battery level, locked and lights enabled.
     */
    void updateControls(boolean isOn, int batteryLevel, boolean isLocked,
                        boolean isLightsEnabled);

    void dismissAlert(ScooterAlert alert);

    void showScooter(Scooter scooter);

    void updateStatus(boolean isOn, int batteryLevel, boolean isLocked, boolean isLightsEnabled);

    void showSignalStrength(int signalStrength);

    void showPermissionRequest();

    void showSettingsMenu();

    void showScooterOwnership(Scooter scooter, boolean sharedToMe);

    void showReturnPrompt();

    void showParkingZone();
}
