/*
 * Supplies DirectionsApi to Dagger. get resolves GoogleMapsApi from its provider, and
 * provideInstance passes it to AppModule.provideGoogleMapsService, which wraps it in a
 * GoogleMapsClient.
 */
package api.error;

import api.DirectionsApi;
import api.GoogleMapsApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleMapsServiceFactory implements Provider<DirectionsApi> {
    private final AppModule module;

    private final Provider<GoogleMapsApi> googleMapsServerAPIProvider;

    public GoogleMapsServiceFactory(AppModule module,
                                    Provider<GoogleMapsApi> googleMapsServerAPIProvider) {
        this.module = module;
        this.googleMapsServerAPIProvider = googleMapsServerAPIProvider;
    }

    @Override
    public DirectionsApi get() {
        // The GoogleMapsApi provider is asked on each call, so whether the interface is reused
        // depends on the provider passed in.
        return provideInstance(module, googleMapsServerAPIProvider.get());
    }

    public static DirectionsApi provideInstance(AppModule module,
                                                GoogleMapsApi googleMapsServerAPI) {
        return Preconditions.checkNotNull(module.provideGoogleMapsService(googleMapsServerAPI), "Cannot return null from a non-@Nullable @Provides method");
    }
}
