/*
 * Supplies the bind view to the dependency graph by asking the module for its activity. The static
 * provideView does the work and rejects null, so it can be used without an instance. get simply
 * calls it with the module bound at construction, and create is a shorthand for the constructor.
 */
package co.dorsara.silence.ui.activity.batteryServiceBind;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the {@link BatteryServiceBindView} taken from the {@link BatteryServiceBindModule}.
 */
public final class BatteryServiceBindViewFactory implements Provider<BatteryServiceBindView> {

    private final BatteryServiceBindModule module;

    public BatteryServiceBindViewFactory(BatteryServiceBindModule module) {
        this.module = module;
    }

    public static BatteryServiceBindViewFactory create(BatteryServiceBindModule module) {
        return new BatteryServiceBindViewFactory(module);
    }

    public static BatteryServiceBindView provideView(BatteryServiceBindModule module) {
        BatteryServiceBindView view = module.getView();
        // Throws NullPointerException with this message when the module was built with a null
        // activity.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public BatteryServiceBindView get() {
        return provideView(module);
    }
}
