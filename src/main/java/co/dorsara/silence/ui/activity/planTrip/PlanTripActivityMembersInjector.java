/*
 * Declares the single call that fills a PlanTripActivity's injected fields.
 */
package co.dorsara.silence.ui.activity.planTrip;

public interface PlanTripActivityMembersInjector {
  void injectMembers(PlanTripActivity instance);
}
