/*
 * Static provider that asks the module for a permission requester and rejects null; each call
 * builds a new requester bound to the module's activity.
 */
package co.dorsara.silence.ui.activity.batteryServiceBind;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

/**
 * Provides the {@link PermissionRequester} taken from the {@link BatteryServiceBindModule}.
 */
public final class BatteryServicePermissionsFactory {

    public static PermissionRequester providePermissionsManager(BatteryServiceBindModule module) {
        PermissionRequester permissionsManager = module.createPermissionsManager();
        Preconditions.checkNotNull(permissionsManager, "Cannot return null from a non-@Nullable @Provides method");
        return permissionsManager;
    }
}
