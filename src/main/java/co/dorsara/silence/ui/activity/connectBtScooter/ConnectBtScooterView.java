/*
 * Screen states for connecting a scooter over Bluetooth. They cover progress, permissions,
 * scanning results, Bluetooth and location prerequisites, and connecting outcomes. The module
 * supplies the activity as this view.
 */
package co.dorsara.silence.ui.activity.connectBtScooter;

public interface ConnectBtScooterView {

  void showProgress();

  void hideProgress();

  void showPermissionsError();

  void showScanning();

  void showEmptyState();

  void showDeviceList();

  void showDeviceNotFound();

  void showScanError();

  void showBluetoothDisabled();

  void showLocationRequired();

  void showPermissionRationale();

  void showConnecting();

  void showDiscoveryError();

  void showErrorConnectingScreen();

  void showConnected();

}
