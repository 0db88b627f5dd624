/*
 * Callbacks the bind-scooter presenter drives: loading state, user name, scanned scooter, camera
 * permission outcome and connectivity errors.
 */
package co.dorsara.silence.ui.factory.bindScooter;

import co.dorsara.silence.domain.model.Scooter;

public interface BindScooterView {
  void onCacheCleared();

  void showLoading2();

  void hideLoading2();

  void showUserName(String name);

  void onCameraPermissionGranted();

  void showScooter(Scooter scooter);

  void showPermissionError();

  void showNoInternetError2();
}
