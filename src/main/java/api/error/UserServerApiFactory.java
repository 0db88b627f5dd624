/*
 * Supplies the UserRestApi interface to Dagger. get resolves the RetrofitManager, and
 * provideInstance passes it to AppModule.provideUserServerApi, which builds the interface on the
 * main API Retrofit client.
 */
package api.error;

import api.UserRestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserServerApiFactory implements Provider<UserRestApi> {
    private final AppModule module;

    private final Provider<RetrofitManager> retrofitManagerProvider;

    public UserServerApiFactory(AppModule module,
                                Provider<RetrofitManager> retrofitManagerProvider) {
        this.module = module;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public UserRestApi get() {
        return provideInstance(module, retrofitManagerProvider.get());
    }

    public static UserRestApi provideInstance(AppModule module,
                                              RetrofitManager retrofitManager) {
        // Preconditions.checkNotNull turns a null result into an exception with the fixed message.
        return Preconditions.checkNotNull(module.provideUserServerApi(retrofitManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static UserServerApiFactory create(AppModule module,
                                              Provider<RetrofitManager> retrofitManagerProvider) {
        return new UserServerApiFactory(module, retrofitManagerProvider);
    }
}
