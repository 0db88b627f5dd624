/*
 * Holds the activity passed in at construction, which must not be null, and returns that same
 * instance as the ScooterTestResultView, so one activity serves as both screen and view contract.
 */
package co.dorsara.silence.ui.factory.scooterTestResult;

import kotlin.jvm.internal.Intrinsics;

public final class ScooterTestResultModule {
    private final ScooterTestResultActivity activity;

    public ScooterTestResultModule(ScooterTestResultActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final ScooterTestResultView provideView() {
        return activity;
    }
}
