/*
 * Supplies the view contract by asking the module on every get call, so each call returns whatever
 * the module holds at that moment. The static provideView does the same work without a factory
 * instance.
 */
package co.dorsara.silence.ui.activity.batteryServiceReturnPoints;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory class for {@link BatteryServiceReturnPointsActivity} injection
 */
public final class BatteryServiceReturnPointsViewFactory implements
        Provider<BatteryServiceReturnPointsView> {

    private final BatteryServiceReturnPointsModule module;

    public BatteryServiceReturnPointsViewFactory(BatteryServiceReturnPointsModule module) {
        this.module = module;
    }

    public static BatteryServiceReturnPointsViewFactory create(BatteryServiceReturnPointsModule module) {
        return new BatteryServiceReturnPointsViewFactory(module);
    }

    @Override
    public BatteryServiceReturnPointsView get() {
        return provideView(module);
    }

    /**
     * Dagger's Preconditions throws a NullPointerException with this message if the module returns
     * null, for example when it was built with a null activity.
     */
    public static BatteryServiceReturnPointsView provideView(BatteryServiceReturnPointsModule instance) {
        return Preconditions.checkNotNull(instance.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
