/*
 * Supplies the coordinate-return view to the dependency graph by asking the module for it on each
 * get call.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view from the module.
 */
public final class BatteryServiceCoordinateReturnViewFactory implements Provider<BatteryServiceCoordinateReturnView> {
    private final BatteryServiceCoordinateReturnModule module;

    public BatteryServiceCoordinateReturnViewFactory(BatteryServiceCoordinateReturnModule module) {
        this.module = module;
    }

    public static BatteryServiceCoordinateReturnViewFactory create(BatteryServiceCoordinateReturnModule module) {
        return new BatteryServiceCoordinateReturnViewFactory(module);
    }

    public static BatteryServiceCoordinateReturnView provideView(BatteryServiceCoordinateReturnModule module) {
        // Throws with this message if getView returns null, so the presenter never receives a null
        // view.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BatteryServiceCoordinateReturnView get() {
        // No caching; every call asks the module again.
        return provideView(module);
    }
}
