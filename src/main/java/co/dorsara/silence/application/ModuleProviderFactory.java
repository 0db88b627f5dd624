/*
 * Supplies an AuthenticationManager by asking the stored AppModule on every get call, with no
 * caching in this class. provideFromModule holds the call and its null check so it can also be
 * used without an instance.
 */
package co.dorsara.silence.application;

import app.auth.AuthenticationManager;

/**
 * The raw javax.inject.Provider type is implemented; get returns an AuthenticationManager.
 */
public final class ModuleProviderFactory implements javax.inject.Provider {
    private final AppModule module;

    public ModuleProviderFactory(AppModule module) {
        this.module = module;
    }

    public static ModuleProviderFactory create(AppModule module) {
        return new ModuleProviderFactory(module);
    }

    public static AuthenticationManager provideFromModule(AppModule module) {
        AuthenticationManager manager = module.provideAuthenticationManager();
        // A null result fails here with a NullPointerException rather than later in a dependent.
        dagger.internal.Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public AuthenticationManager get() {
        return provideFromModule(this.module);
    }
}
