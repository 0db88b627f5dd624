package co.dorsara.silence.ui.factory.scooterTestResult;

import l.z.c.h_2;

public final class ScooterTestResultModule {
    private final ScooterTestResultActivity activity;

    public ScooterTestResultModule(ScooterTestResultActivity activity) {
        h_2.e(activity, "activity");
        this.activity = activity;
    }

    /**
     * The activity itself serves as the view, so it has to implement ScooterTestResultView.
     */
    public final ScooterTestResultView provideView() {
        return activity;
    }
}
