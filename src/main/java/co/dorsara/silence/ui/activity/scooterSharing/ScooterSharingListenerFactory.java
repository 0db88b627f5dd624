package co.dorsara.silence.ui.activity.scooterSharing;

import app.common.core.ui.component.share.ShareController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingListenerFactory implements Provider<ShareController.Listener> {

    private final ScooterSharingModule module;

    public ScooterSharingListenerFactory(final ScooterSharingModule module) {
        this.module = module;
    }

    public static ScooterSharingListenerFactory create(
            final ScooterSharingModule module) {
        return new ScooterSharingListenerFactory(module);
    }

    /**
     * Static so the component can call it without a factory instance. Throws NullPointerException
     * if the module returns null.
     */
    public static ShareController.Listener provideShareListener(final ScooterSharingModule module) {
        final ShareController.Listener listener = module.provideShareListener();
        Preconditions.checkNotNull(listener,
                        "Cannot return null from a non-@Nullable @Provides method");
        return listener;
    }

    @Override
    public ShareController.Listener get() {
        // Asks the module on every call; no caching happens here.
        return provideShareListener(module);
    }
}
