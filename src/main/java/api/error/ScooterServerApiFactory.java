/*
 * Supplies the ScooterRequestApi built on the main API Retrofit client. After get resolves the
 * RetrofitManager, provideInstance calls AppModule.provideScooterServerApi.
 */
package api.error;

import api.ScooterRequestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the same type as ScooterNonCacheServerApiFactory; this one belongs in the first
 * ScooterRequestApi slot of ScooterServiceFactory.
 */
public final class ScooterServerApiFactory implements Provider<ScooterRequestApi> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public ScooterServerApiFactory(AppModule module,
                                   Provider<RetrofitManager> retrofitManagerProvider) {
        this.module = module;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public ScooterRequestApi get() {
        return provideInstance(module, retrofitManagerProvider.get());
    }

    public static ScooterRequestApi provideInstance(AppModule module,
                                                    RetrofitManager retrofitManager) {
        // A null from the module becomes an exception with the fixed message.
        return Preconditions.checkNotNull(module.provideScooterServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScooterServerApiFactory create(AppModule module,
                                                 Provider<RetrofitManager> retrofitManagerProvider) {
        return new ScooterServerApiFactory(module, retrofitManagerProvider);
    }
}
