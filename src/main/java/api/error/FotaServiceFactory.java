/*
 * Supplies PushNotificationApi to Dagger. get pulls FotaApi from its provider, and provideInstance
 * passes it to AppModule.provideFotaService, which wraps it in a FotaServiceClient.
 */
package api.error;

import api.FotaApi;
import api.PushNotificationApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FotaServiceFactory implements Provider<PushNotificationApi> {
    private final AppModule module;

    private final Provider<FotaApi> fotaServerApiProvider;

    public FotaServiceFactory(AppModule module, Provider<FotaApi> fotaServerApiProvider) {
        this.module = module;
        this.fotaServerApiProvider = fotaServerApiProvider;
    }

    @Override
    public PushNotificationApi get() {
        // Each call resolves FotaApi again and builds a new client around it.
        return provideInstance(module, fotaServerApiProvider.get());
    }

    public static PushNotificationApi provideInstance(AppModule module, FotaApi fotaServerApi) {
        return Preconditions.checkNotNull(module.provideFotaService(fotaServerApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FotaServiceFactory create(AppModule module, Provider<FotaApi> fotaServerApiProvider) {
        return new FotaServiceFactory(module, fotaServerApiProvider);
    }
}
