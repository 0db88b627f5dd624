/*
 * Gets a permission requester from the module on each get call and rejects a null result with the
 * standard provider message.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Permissions manager factory class for {@link PermissionRequester}
 */
public final class BtDiscoveringPermissionsManagerFactory implements Provider<PermissionRequester> {

    private final BtDiscoveringModule module;

    public BtDiscoveringPermissionsManagerFactory(BtDiscoveringModule module) {
        this.module = module;
    }

    @Override
    public PermissionRequester get() {
        // The module builds a new RxPermissionRequester per call, so two get calls give two
        // distinct requesters.
        return BtDiscoveringPermissionsManagerFactory.providePermissionsManager(module);
    }

    public static PermissionRequester providePermissionsManager(BtDiscoveringModule instance) {
        return Preconditions.checkNotNull(instance.providePermissionsManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
