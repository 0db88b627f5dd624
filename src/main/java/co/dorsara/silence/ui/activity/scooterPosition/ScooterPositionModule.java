/*
 * Supplies dependencies from one ScooterPositionActivity: the activity itself serves as the
 * ScooterPositionView, and each createNavigator call builds a new RxPermissionRequester bound to
 * that activity.
 */
package co.dorsara.silence.ui.activity.scooterPosition;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

public final class ScooterPositionModule {

    private final ScooterPositionActivity activity;

    public ScooterPositionModule(final ScooterPositionActivity activity) {
        this.activity = activity;
    }

    public ScooterPositionView getView() {
        return activity;
    }

    public PermissionRequester createNavigator() {
        return new RxPermissionRequester(activity);
    }
}
