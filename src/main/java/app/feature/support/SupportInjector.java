/*
 * Contract for filling the injected dependencies of a BatteryBindErrorFragment.
 */
package app.feature.support;

public interface SupportInjector {
    void inject(BatteryBindErrorFragment fragment);
}
