/*
 * Supplies the ApiMarker server interface to Dagger. get resolves the RetrofitManager from its
 * provider and passes it, with the module, to provideInstance, which calls
 * AppModule.provideBatteryServerApi.
 */
package api.error;

import api.ApiMarker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatteryServerApiFactory implements Provider<ApiMarker> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public BatteryServerApiFactory(AppModule module,
                                   Provider<RetrofitManager> retrofitManagerProvider) {
        this.module = module;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public ApiMarker get() {
        return provideInstance(module, retrofitManagerProvider.get());
    }

    public static ApiMarker provideInstance(AppModule module,
                                            RetrofitManager retrofitManager) {
        // Preconditions.checkNotNull throws with the fixed message if the module returns null. The
        // module already throws before returning null, so this is a second guard.
        return Preconditions.checkNotNull(module.provideBatteryServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static BatteryServerApiFactory create(AppModule module,
                                                 Provider<RetrofitManager> retrofitManagerProvider) {
        return new BatteryServerApiFactory(module, retrofitManagerProvider);
    }
}
