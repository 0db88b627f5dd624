/*
 * Callbacks BtReconnectingPresenter uses to report the name, permission, discovery and connection
 * outcomes to the screen.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

public interface BtReconnectingView {

  void showDeviceName(String deviceName);

  void showReconnectError();

  void showPermissionsRationale();

  void showPermissionsError();

  void showDiscoveryError();

  void onConnected();

}
