/*
 * Provider that hands out the ScooterPositionView held by a ScooterPositionModule. Both get and
 * the static provideView read module.getView, throw a NullPointerException with the given message
 * on null, and return the view. The module returns its final activity field, so every call yields
 * the same activity.
 */
package co.dorsara.silence.ui.activity.scooterPosition;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterPositionViewFactory implements Provider<ScooterPositionView> {

    private final ScooterPositionModule module;

    public ScooterPositionViewFactory(final ScooterPositionModule module) {
        this.module = module;
    }

    @Override
    public ScooterPositionView get() {
        return provideView(module);
    }

    public static ScooterPositionViewFactory create(
            final ScooterPositionModule module) {
        return new ScooterPositionViewFactory(module);
    }

    public static ScooterPositionView provideView(final ScooterPositionModule module) {
        final ScooterPositionView view = module.getView();
        Preconditions.checkNotNull(view,
                        "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
