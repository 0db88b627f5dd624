/*
 * Assigns the presenter field of a ScooterTestResultActivity directly, so that field must stay
 * visible to this package.
 */
package co.dorsara.silence.ui.factory.scooterTestResult;

public final class ScooterTestResultMembersInjector {
    public static void injectPresenter(ScooterTestResultActivity scooterTestResultActivity, ScooterTestResultPresenter scooterTestResultPresenter) {
        scooterTestResultActivity.presenter = scooterTestResultPresenter;
    }
}
