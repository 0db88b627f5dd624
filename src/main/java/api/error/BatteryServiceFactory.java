/*
 * Supplies SessionApi to Dagger by chaining providers. get first asks batteryServerApiProvider for
 * the ApiMarker interface. provideInstance then hands that interface to
 * AppModule.provideBatteryService, which wraps it in a BatteryServiceClient.
 */
package api.error;

import api.ApiMarker;
import api.SessionApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatteryServiceFactory implements Provider<SessionApi> {
    private final AppModule module;

    private final Provider<ApiMarker> batteryServerApiProvider;

    public BatteryServiceFactory(AppModule module,
                                 Provider<ApiMarker> batteryServerApiProvider) {
        this.module = module;
        this.batteryServerApiProvider = batteryServerApiProvider;
    }

    @Override
    public SessionApi get() {
        // The server interface is fetched on every call, and the module constructs a new client
        // each time.
        return provideInstance(module, batteryServerApiProvider.get());
    }

    public static SessionApi provideInstance(AppModule module,
                                             ApiMarker batteryServerApi) {
        // A null result raises an exception with the fixed message instead of being returned.
        return Preconditions.checkNotNull(module.provideBatteryService(batteryServerApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BatteryServiceFactory create(AppModule module,
                                               Provider<ApiMarker> batteryServerApiProvider) {
        return new BatteryServiceFactory(module, batteryServerApiProvider);
    }
}
