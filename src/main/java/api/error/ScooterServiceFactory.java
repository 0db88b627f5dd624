/*
 * Supplies ScooterApi to Dagger by joining two ScooterRequestApi providers into a
 * ScooterRepositoryImpl through AppModule.provideScooterService. One provider is built on the main
 * API client and the other on the non-cache client. get resolves both, and provideInstance
 * forwards them in the same order.
 */
package api.error;

import api.ScooterApi;
import api.ScooterRequestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterServiceFactory implements Provider<ScooterApi> {
    private final AppModule module;

    /**
     * Should yield the interface from ScooterServerApiFactory, the one on the main API client.
     */
    private final Provider<ScooterRequestApi> scooterServerApiProvider;

    /**
     * Should yield the interface from ScooterNonCacheServerApiFactory. Because both fields share
     * one type, passing the providers to create in the wrong order still compiles.
     */
    private final Provider<ScooterRequestApi> scooterServerNonCacheApiProvider;

    public ScooterServiceFactory(AppModule module,
                                 Provider<ScooterRequestApi> scooterServerApiProvider,
                                 Provider<ScooterRequestApi> scooterServerNonCacheApiProvider) {
        this.module = module;
        this.scooterServerApiProvider = scooterServerApiProvider;
        this.scooterServerNonCacheApiProvider = scooterServerNonCacheApiProvider;
    }

    @Override
    public ScooterApi get() {
        // The main-client interface is resolved first, then the non-cache one, and a new
        // repository is built on each call.
        return provideInstance(module, scooterServerApiProvider.get(), scooterServerNonCacheApiProvider.get());
    }

    public static ScooterApi provideInstance(AppModule module,
                                             ScooterRequestApi scooterServerApi,
                                             ScooterRequestApi scooterServerNonCacheApi) {
        // A null repository fails with the fixed message instead of being returned.
        return Preconditions.checkNotNull(module.provideScooterService(scooterServerApi, scooterServerNonCacheApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScooterServiceFactory create(AppModule module,
                                               Provider<ScooterRequestApi> scooterServerApiProvider,
                                               Provider<ScooterRequestApi> scooterServerNonCacheApiProvider) {
        return new ScooterServiceFactory(module, scooterServerApiProvider, scooterServerNonCacheApiProvider);
    }
}
