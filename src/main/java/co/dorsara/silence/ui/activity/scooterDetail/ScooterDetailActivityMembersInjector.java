/*
 * Declares the single call that fills a ScooterDetailActivity's injected fields.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

public interface ScooterDetailActivityMembersInjector {
  void injectMembers(ScooterDetailActivity instance);
}
