/*
 * Contract for a component that fills the dependencies of a ScooterTestResultActivity.
 */
package co.dorsara.silence.ui.factory.scooterTestResult;

public interface ScooterTestResultInjector {
    void injectMembers(ScooterTestResultActivity scooterTestResultActivity);
}
