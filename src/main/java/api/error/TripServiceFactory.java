/*
 * Supplies TripApi to Dagger. get pulls TripRestApi from its provider, and provideInstance passes
 * it to AppModule.provideTripService, which wraps it in a TripRepositoryImpl.
 */
package api.error;

import api.TripApi;
import api.TripRestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TripServiceFactory implements Provider<TripApi> {
    private final AppModule module;

    private final Provider<TripRestApi> tripServerApiProvider;

    public TripServiceFactory(AppModule module, Provider<TripRestApi> tripServerApiProvider) {
        this.module = module;
        this.tripServerApiProvider = tripServerApiProvider;
    }

    @Override
    public TripApi get() {
        // Each call resolves TripRestApi again and gets a new repository from the module.
        return provideInstance(module, tripServerApiProvider.get());
    }

    public static TripApi provideInstance(AppModule module, TripRestApi tripServerApi) {
        // A null repository fails with the fixed message.
        return Preconditions.checkNotNull(module.provideTripService(tripServerApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TripServiceFactory create(AppModule module,
                                            Provider<TripRestApi> tripServerApiProvider) {
        return new TripServiceFactory(module, tripServerApiProvider);
    }
}
