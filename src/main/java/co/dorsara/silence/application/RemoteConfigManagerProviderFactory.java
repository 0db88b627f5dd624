/*
 * Hands out what AppModule.provideRemoteConfigManager returns; get delegates to the static
 * provideFromModule, which calls the module anew each time, so whether callers share one manager
 * depends on the module.
 */
package co.dorsara.silence.application;

import app.actions.RemoteConfigManager;

/**
 * The raw javax.inject.Provider type is implemented; get returns a RemoteConfigManager.
 */
public final class RemoteConfigManagerProviderFactory implements javax.inject.Provider {
    private final AppModule module;

    public RemoteConfigManagerProviderFactory(AppModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerProviderFactory create(AppModule module) {
        return new RemoteConfigManagerProviderFactory(module);
    }

    public static RemoteConfigManager provideFromModule(AppModule module) {
        RemoteConfigManager manager = module.provideRemoteConfigManager();
        // Checked the same way as the other factories: null throws with this message.
        dagger.internal.Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public RemoteConfigManager get() {
        return provideFromModule(this.module);
    }
}
