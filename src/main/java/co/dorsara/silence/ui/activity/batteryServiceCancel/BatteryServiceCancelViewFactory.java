/*
 * Supplies the cancel view to the dependency graph by asking the module for it on each get call.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view from the module.
 */
public final class BatteryServiceCancelViewFactory implements Provider<BatteryServiceCancelView> {
    private final BatteryServiceCancelModule module;

    public BatteryServiceCancelViewFactory(BatteryServiceCancelModule module) {
        this.module = module;
    }

    public static BatteryServiceCancelViewFactory create(BatteryServiceCancelModule module) {
        return new BatteryServiceCancelViewFactory(module);
    }

    public static BatteryServiceCancelView provideView(BatteryServiceCancelModule module) {
        // Throws with this message if getView returns null, so no null view is handed to the
        // presenter.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BatteryServiceCancelView get() {
        // Nothing is cached here; every call goes back to the module.
        return provideView(module);
    }
}
