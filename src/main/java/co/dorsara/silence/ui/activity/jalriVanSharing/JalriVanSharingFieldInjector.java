/*
 * Writes a given date helper and presenter directly into the activity's fields; each method sets
 * one field, with no checks or required order.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

import app.common.date.DateUtils;
/**
 * The field injector of {@link JalriVanSharingActivity}.
 */
public final class JalriVanSharingFieldInjector {
  public static void injectDateUtils(JalriVanSharingActivity instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectPresenter(JalriVanSharingActivity instance,
      JalriVanSharingPresenter presenter) {
    instance.presenter = presenter;
  }
}
