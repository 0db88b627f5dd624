/*
 * Writes injected values straight into a ScooterDetailActivity's fields; the two methods set
 * different fields, so their order does not matter.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import app.common.date.DateUtils;
public final class ScooterDetailActivityFieldInjector {
  public static void injectTracker(
      ScooterDetailActivity instance, DateUtils tracker) {
    // The value passed as tracker is stored in the dateUtils field.
    instance.dateUtils = tracker;
  }

  public static void injectPresenter(
      ScooterDetailActivity instance, ScooterDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
