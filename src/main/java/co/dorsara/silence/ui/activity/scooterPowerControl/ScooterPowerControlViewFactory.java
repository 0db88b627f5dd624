/*
 * Provider for the ScooterPowerControlView. Both get and the static provideView call
 * ScooterPowerControlModule.getView, which returns the activity the module was built with, and
 * throw a NullPointerException with the given message if that is null. create is a plain
 * constructor shortcut.
 */
package co.dorsara.silence.ui.activity.scooterPowerControl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterPowerControlViewFactory implements Provider<ScooterPowerControlView> {

    private final ScooterPowerControlModule module;

    public ScooterPowerControlViewFactory(final ScooterPowerControlModule module) {
        this.module = module;
    }

    @Override
    public ScooterPowerControlView get() {
        return provideView(module);
    }

    public static ScooterPowerControlViewFactory create(
            final ScooterPowerControlModule module) {
        return new ScooterPowerControlViewFactory(module);
    }

    public static ScooterPowerControlView provideView(final ScooterPowerControlModule module) {
        final ScooterPowerControlView view = module.getView();
        Preconditions.checkNotNull(view,
                        "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
