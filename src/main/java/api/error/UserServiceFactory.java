/*
 * Supplies UserApi to Dagger. get pulls UserRestApi from its provider, and provideInstance passes
 * it to AppModule.provideUserService, which wraps it in a UserRepositoryImpl.
 */
package api.error;

import api.UserApi;
import api.UserRestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserServiceFactory implements Provider<UserApi> {
    private final AppModule module;

    private final Provider<UserRestApi> userServerApiProvider;

    public UserServiceFactory(AppModule module,
                              Provider<UserRestApi> userServerApiProvider) {
        this.module = module;
        this.userServerApiProvider = userServerApiProvider;
    }

    @Override
    public UserApi get() {
        // Each call resolves UserRestApi again and gets a new repository from the module.
        return provideInstance(module, userServerApiProvider.get());
    }

    public static UserApi provideInstance(AppModule module, UserRestApi userServerAPI) {
        // A null repository fails with the fixed message.
        return Preconditions.checkNotNull(module.provideUserService(userServerAPI), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserServiceFactory create(AppModule module,
                                            Provider<UserRestApi> userServerApiProvider) {
        return new UserServiceFactory(module, userServerApiProvider);
    }
}
