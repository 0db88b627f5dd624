/*
 * Writes a given ScooterAlertPresenter straight into a ScooterAlertActivity's presenter field.
 */
package co.dorsara.silence.ui.activity.scooterAlert;

public final class ScooterAlertActivityFieldInjector {
  public static void injectPresenter(
      ScooterAlertActivity instance, ScooterAlertPresenter presenter) {
    instance.presenter = presenter;
  }
}
