/*
 * Writes a given PlanTripPresenter straight into a PlanTripActivity's presenter field.
 */
package co.dorsara.silence.ui.activity.planTrip;

public final class PlanTripActivityFieldInjector {
  public static void injectPresenter(
      PlanTripActivity instance, PlanTripPresenter presenter) {
    instance.presenter = presenter;
  }
}
