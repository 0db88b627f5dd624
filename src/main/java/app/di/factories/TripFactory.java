/*
 * Supplies a TripApi by taking an api.TripApi from its Provider on each get() and passing it to
 * AppModule.trip, which returns a new TripRepositoryImpl. The result is null-checked and never
 * cached.
 */
package app.di.factories;

import app.remote.api.TripApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TripFactory implements Provider<TripApi> {
  private final AppModule module;

  /**
   * The server-side type, named in full because the imported TripApi is the app-level one.
   */
  private final Provider<api.TripApi> tripServerProvider;

  public TripFactory(AppModule module, Provider<api.TripApi> tripServerProvider) {
    this.module = module;
    this.tripServerProvider = tripServerProvider;
  }

  @Override
  public TripApi get() {
    return proxyTrip(module, tripServerProvider.get());
  }

  public static TripFactory create(AppModule module, Provider<api.TripApi> tripServerProvider) {
    return new TripFactory(module, tripServerProvider);
  }

  public static TripApi proxyTrip(AppModule instance, api.TripApi tripSever) {
    return Preconditions.checkNotNull(instance.trip(tripSever), "Cannot return null from a non-@Nullable @Provides method");
  }
}
