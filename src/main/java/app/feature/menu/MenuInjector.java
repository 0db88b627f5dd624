/*
 * Contract for filling the injected dependencies of a BatteryBindIntroFragment.
 */
package app.feature.menu;

public interface MenuInjector {
    void inject(BatteryBindIntroFragment fragment);
}
