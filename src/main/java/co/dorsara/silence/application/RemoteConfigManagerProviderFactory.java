package co.dorsara.silence.application;

import app.actions.RemoteConfigManager;

/**
 * The raw j.a.a type is implemented; get returns a RemoteConfigManager.
 */
public final class RemoteConfigManagerProviderFactory implements j.a.a {
    private final AppModule module;

    public RemoteConfigManagerProviderFactory(AppModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerProviderFactory create(AppModule module) {
        return new RemoteConfigManagerProviderFactory(module);
    }

    public static RemoteConfigManager provideFromModule(AppModule module) {
        RemoteConfigManager manager = module.provideRemoteConfigManager();
        h.a.b.c(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public RemoteConfigManager get() {
        // Nothing is cached here: every get calls provideRemoteConfigManager again.
        return provideFromModule(this.module);
    }
}
