/*
 * Supplies the TripRestApi interface to Dagger. get resolves the RetrofitManager, and
 * provideInstance passes it to AppModule.provideTripServerApi, which builds the interface on the
 * main API Retrofit client.
 */
package api.error;

import api.TripRestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TripServerApiFactory implements Provider<TripRestApi> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public TripServerApiFactory(AppModule module,
                                Provider<RetrofitManager> retrofitManagerProvider) {
        this.module = module;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public TripRestApi get() {
        return provideInstance(module, retrofitManagerProvider.get());
    }

    public static TripRestApi provideInstance(AppModule module,
                                              RetrofitManager retrofitManager) {
        // Preconditions.checkNotNull turns a null result into an exception with the fixed message.
        return Preconditions.checkNotNull(module.provideTripServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static TripServerApiFactory create(AppModule module,
                                              Provider<RetrofitManager> retrofitManagerProvider) {
        return new TripServerApiFactory(module, retrofitManagerProvider);
    }
}
