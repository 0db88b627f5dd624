/*
 * Supplies a ScooterService: get reads a Context from the injected provider and passes it, with
 * the stored AppModule, to provideFromContext, which calls provideBluetoothManager and rejects a
 * null result. create and the static method allow use through an instance or as a direct call.
 */
package co.dorsara.silence.application;

import android.content.Context;

import app.auth.ScooterService;

/**
 * The raw javax.inject.Provider type is implemented; get returns a ScooterService.
 */
public final class ContextProviderFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ContextProviderFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new ContextProviderFactory(module, contextProvider);
    }

    public static ScooterService provideFromContext(AppModule module, Context context) {
        ScooterService service = module.provideBluetoothManager(context);
        // A null from the module throws a NullPointerException with this message instead of
        // reaching dependents.
        dagger.internal.Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    @Override
    public ScooterService get() {
        return provideFromContext(this.module, this.contextProvider.get());
    }
}
