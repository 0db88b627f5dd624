/*
 * Provider that serves whatever SharingModule.getActivity returns as the ScooterSharingView.
 * provideView throws a NullPointerException with the given message if that is null. get just
 * delegates to provideView, and create wraps the constructor.
 */
package co.dorsara.silence.ui.activity.scooterSharing;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingViewFactory implements Provider<ScooterSharingView> {

    private final SharingModule module;

    public ScooterSharingViewFactory(final SharingModule module) {
        this.module = module;
    }

    public static ScooterSharingViewFactory create(
            final SharingModule module) {
        return new ScooterSharingViewFactory(module);
    }

    public static ScooterSharingView provideView(final SharingModule module) {
        final ScooterSharingView view = module.getActivity();
        Preconditions.checkNotNull(view,
                        "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ScooterSharingView get() {
        return provideView(module);
    }
}
