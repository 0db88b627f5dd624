/*
 * Supplies the FotaApi interface to Dagger. get resolves the RetrofitManager, and provideInstance
 * passes it to AppModule.provideFotaServerApi, which reads the manager's FOTA Retrofit client.
 */
package api.error;

import api.FotaApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FotaServerApiFactory implements Provider<FotaApi> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public FotaServerApiFactory(AppModule module,
                                Provider<RetrofitManager> retrofitManagerProvider) {
        this.module = module;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public FotaApi get() {
        return provideInstance(module, retrofitManagerProvider.get());
    }

    public static FotaApi provideInstance(AppModule module,
                                          RetrofitManager retrofitManager) {
        // Wrapped in Preconditions.checkNotNull so a null result fails with the fixed message.
        // provideInstance is static, so it can run without a factory instance.
        return Preconditions.checkNotNull(module.provideFotaServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FotaServerApiFactory create(AppModule module,
                                              Provider<RetrofitManager> retrofitManagerProvider) {
        return new FotaServerApiFactory(module, retrofitManagerProvider);
    }
}
