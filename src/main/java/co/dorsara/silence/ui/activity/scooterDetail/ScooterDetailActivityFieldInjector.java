package co.dorsara.silence.ui.activity.scooterDetail;

import app.core.base.data.util.common.DateUtils;

public final class ScooterDetailActivityFieldInjector {
  /**
   * Stores the DateUtils argument in the activity's dateUtils field.
   */
  public static void injectTracker(
      ScooterDetailActivity instance, DateUtils tracker) {
    instance.dateUtils = tracker;
  }

  public static void injectPresenter(
      ScooterDetailActivity instance, ScooterDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
