/*
 * Exposes EditAccountModule.providePermissionsManager as a javax.inject.Provider. Nothing is
 * cached, so every get builds a fresh RxPermissionRequester; a null from the module would raise a
 * NullPointerException with the given message.
 */
package co.dorsara.silence.ui.activity.editAccount;

import app.permission.PermissionRequester;

public final class EditAccountModule_ProvidePermissionsManagerFactory implements javax.inject.Provider<PermissionRequester> {
    private final EditAccountModule module;

    public EditAccountModule_ProvidePermissionsManagerFactory(EditAccountModule module) {
        this.module = module;
    }

    public static PermissionRequester providePermissionsManager(EditAccountModule instance) {
        return (PermissionRequester) dagger.internal.Preconditions.checkNotNull(instance.providePermissionsManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PermissionRequester get() {
        return providePermissionsManager(this.module);
    }
}
