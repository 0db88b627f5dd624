/*
 * Render callbacks for the scooter itself and, separately, its BLE address as text.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import co.dorsara.silence.domain.model.Scooter;

public interface ScooterTechnicalDetailsView {

  void showScooter(Scooter scooter);

  void showBleAddress(String bleAddress);
}
