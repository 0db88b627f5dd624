package co.dorsara.silence.ui.activity.batteryServiceBind;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

/**
 * The Dagger module that provides dependencies for the {@link BatteryServiceBindActivity}.
 * <p>
 * This module's sole responsibility is to expose the dependencies required by the
 * {@link BatteryServiceBindActivity} within the Dagger component graph.
 */
public final class BatteryServiceBindModule {

    private final BatteryServiceBindActivity activity;

    public BatteryServiceBindModule(BatteryServiceBindActivity view) {
        this.activity = view;
    }

    /**
     * Returns the activity itself, so it must implement this view.
     */
    public BatteryServiceBindView getView() {
        return activity;
    }

    /**
     * Builds a new requester bound to this activity on every call; nothing is cached.
     */
    public PermissionRequester createPermissionsManager() {
        return new RxPermissionRequester(activity);
    }
}
