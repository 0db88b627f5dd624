/*
 * Takes the PermissionRequester from ScooterPositionModule.createNavigator and passes it on,
 * throwing a NullPointerException with the given message if the module returns null.
 */
package co.dorsara.silence.ui.activity.scooterPosition;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

public final class ScooterPositionNavigatorFactory {

    public static PermissionRequester provideNavigator(final ScooterPositionModule module) {
        final PermissionRequester navigator = module.createNavigator();
        Preconditions.checkNotNull(navigator,
                        "Cannot return null from a non-@Nullable @Provides method");
        return navigator;
    }
}
