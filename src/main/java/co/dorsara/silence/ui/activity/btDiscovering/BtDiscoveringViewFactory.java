/*
 * Gives out the view contract by asking the module each time get is called. If the module returns
 * null, it fails with the provider's standard message. The static provideView does the same check
 * without a factory.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory class for {@link BtDiscoveringActivity} injection
 */
public final class BtDiscoveringViewFactory implements Provider<BtDiscoveringView> {

    private final BtDiscoveringModule module;

    public BtDiscoveringViewFactory(BtDiscoveringModule module) {
        this.module = module;
    }

    public static BtDiscoveringViewFactory create(BtDiscoveringModule module) {
        return new BtDiscoveringViewFactory(module);
    }

    @Override
    public BtDiscoveringView get() {
        return provideView(module);
    }

    public static BtDiscoveringView provideView(BtDiscoveringModule instance) {
        return Preconditions.checkNotNull(instance.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
