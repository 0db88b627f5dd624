/*
 * Supplies the delivery view to the dependency graph by asking the module for it on each get call.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view from the module.
 */
public final class BatteryServiceDeliveryViewFactory implements Provider<BatteryServiceDeliveryView> {
    private final BatteryServiceDeliveryModule module;

    public BatteryServiceDeliveryViewFactory(BatteryServiceDeliveryModule module) {
        this.module = module;
    }

    public static BatteryServiceDeliveryViewFactory create(BatteryServiceDeliveryModule module) {
        return new BatteryServiceDeliveryViewFactory(module);
    }

    public static BatteryServiceDeliveryView provideView(BatteryServiceDeliveryModule module) {
        // Throws with this message if getView returns null, so the presenter never gets a null
        // view.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BatteryServiceDeliveryView get() {
        // Nothing is cached; each call goes back to the module.
        return provideView(module);
    }
}
