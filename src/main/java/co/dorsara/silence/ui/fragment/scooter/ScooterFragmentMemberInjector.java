/*
 * Static setters that assign a ScooterListAdapter, a DateUtils and a ScooterPresenter to the
 * matching ScooterFragment fields, each overwriting the field with no null check.
 */
package co.dorsara.silence.ui.fragment.scooter;

import app.ui.scooter.list.adapter.ScooterListAdapter;
import app.common.date.DateUtils;
public final class ScooterFragmentMemberInjector  {
  public static void injectAdapter(ScooterFragment instance, ScooterListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectDateUtils(ScooterFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectPresenter(ScooterFragment instance, ScooterPresenter presenter) {
    instance.presenter = presenter;
  }
}
