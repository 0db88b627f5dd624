/*
 * Supplies the ScooterRequestApi built on the manager's non-cache Retrofit client. get resolves
 * the RetrofitManager, and provideInstance calls AppModule.provideScooterNonCacheServerApi.
 */
package api.error;

import api.ScooterRequestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the same type as ScooterServerApiFactory, so the two are told apart only by where each
 * is wired, such as the second provider given to ScooterServiceFactory.
 */
public final class ScooterNonCacheServerApiFactory implements Provider<ScooterRequestApi> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public ScooterNonCacheServerApiFactory(AppModule module,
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
        // A null result fails with the fixed message instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideScooterNonCacheServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScooterNonCacheServerApiFactory create(AppModule module,
                                                         Provider<RetrofitManager> retrofitManagerProvider) {
        return new ScooterNonCacheServerApiFactory(module, retrofitManagerProvider);
    }
}
