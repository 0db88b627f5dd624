/*
 * Provider for the SharingAdapter.SharingListener returned by SharingModule.getListener. get
 * delegates to the static provideShareListener, which throws a NullPointerException with the given
 * message when the module returns null. Nothing is cached, so each get asks the module again.
 */
package co.dorsara.silence.ui.activity.scooterSharing;

import co.dorsara.silence.ui.adapter.sharing.SharingAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingListenerFactory implements Provider<SharingAdapter.SharingListener> {

    private final SharingModule module;

    public ScooterSharingListenerFactory(final SharingModule module) {
        this.module = module;
    }

    public static ScooterSharingListenerFactory create(
            final SharingModule module) {
        return new ScooterSharingListenerFactory(module);
    }

    public static SharingAdapter.SharingListener provideShareListener(final SharingModule module) {
        final SharingAdapter.SharingListener listener = module.getListener();
        Preconditions.checkNotNull(listener,
                        "Cannot return null from a non-@Nullable @Provides method");
        return listener;
    }

    @Override
    public SharingAdapter.SharingListener get() {
        return provideShareListener(module);
    }
}
