/*
 * Declares a single inject operation that takes a ScooterFragment instance.
 */
package co.dorsara.silence.ui.fragment.scooter;

public interface ScooterFragmentInjector {
    void inject(ScooterFragment scooterFragment);
}
