/*
 * Supplies the GoogleMapsApi interface to Dagger. It resolves the RetrofitManager and calls
 * AppModule.provideGoogleMapsServerApi, which builds the interface on the manager's Google Maps
 * Retrofit client.
 */
package api.error;

import api.GoogleMapsApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleMapsServerApiFactory implements Provider<GoogleMapsApi> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public GoogleMapsServerApiFactory(AppModule module,
                                      Provider<RetrofitManager> retrofitManagerProvider) {
        this.module = module;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public GoogleMapsApi get() {
        return provideInstance(module, retrofitManagerProvider.get());
    }

    public static GoogleMapsApi provideInstance(AppModule module,
                                                RetrofitManager retrofitManager) {
        // Throws with the fixed message rather than return null. Instances are made with the
        // public constructor.
        return Preconditions.checkNotNull(module.provideGoogleMapsServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
