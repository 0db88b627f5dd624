/*
 * Declares a single inject operation that takes a ScooterListFragment instance.
 */
package co.dorsara.silence.ui.fragment.scooterList;

public interface ScooterListFragmentInjector {

    void inject(ScooterListFragment scooterListFragment);
}
