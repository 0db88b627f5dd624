/*
 * Declares the single call that fills a ScooterAlertActivity's injected fields.
 */
package co.dorsara.silence.ui.activity.scooterAlert;

public interface ScooterAlertActivityMembersInjector {
  void injectMembers(ScooterAlertActivity instance);
}
