/*
 * Supplies two things from the discovery activity: the view contract, which is the activity
 * itself, and a permission requester built around it.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

/**
 * Dagger module class for {@link BtDiscoveringActivity}
 */
public final class BtDiscoveringModule {

    private final BtDiscoveringActivity activity;

    public BtDiscoveringModule(BtDiscoveringActivity activity) {
        this.activity = activity;
    }

    public BtDiscoveringView provideView() {
        return activity;
    }

    /**
     * Builds a new requester on each call instead of reusing one.
     */
    public PermissionRequester providePermissionsManager() {
        return new RxPermissionRequester(activity);
    }

}
