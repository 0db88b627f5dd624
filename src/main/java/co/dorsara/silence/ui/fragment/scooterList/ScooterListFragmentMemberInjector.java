/*
 * Static setters for ScooterListFragment: the ScooterListAdapter goes into mScootersAdapter, the
 * SharedScooterListAdapter into mScootersShareAdapter and the presenter into presenter, each
 * replacing the previous value.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import app.scooters.ScooterListAdapter;
import app.scooters.SharedScooterListAdapter;

public final class ScooterListFragmentMemberInjector  {
  public static void injectScootersAdapter(ScooterListFragment instance,
      ScooterListAdapter scootersAdapter) {
    instance.mScootersAdapter = scootersAdapter;
  }

  public static void injectScootersSharedAdapter(ScooterListFragment instance,
      SharedScooterListAdapter scootersSharedAdapter) {
    instance.mScootersShareAdapter = scootersSharedAdapter;
  }

  public static void injectPresenter(ScooterListFragment instance, ScooterListPresenter presenter) {
    instance.presenter = presenter;
  }
}
