/*
 * Provider that asks JalriVanModule for a PermissionRequester on each get(). Because the module
 * builds a new RxPermissionRequester on every call, each get() returns a new instance.
 */
package co.dorsara.silence.ui.activity.jalriVan;

import app.permission.PermissionRequester;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsManagerProvider implements Provider<PermissionRequester> {

    private final JalriVanModule module;

    public PermissionsManagerProvider(JalriVanModule module) {
        this.module = module;
    }

    @Override
    public PermissionRequester get() {
        return providePermissionsManager(module);
    }

    public static PermissionRequester providePermissionsManager(JalriVanModule module) {
        PermissionRequester manager = module.providePermissionsManager();
        // A null from the module throws at once with this message, following the rule for
        // non-nullable provides methods.
        manager = Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    public static PermissionsManagerProvider create(JalriVanModule module) {
        return new PermissionsManagerProvider(module);
    }
}
