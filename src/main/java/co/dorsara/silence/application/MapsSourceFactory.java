/*
 * Produces a LocationProvider by calling AppModule's provideMapsDataSource with a Context taken
 * from an injected provider. get() and the static provideMapsSource share one path, so the null
 * check behaves the same either way; each get() asks the provider and the module anew rather than
 * keeping an instance.
 */
package co.dorsara.silence.application;

import android.content.Context;

import co.dorsara.silence.infrastructure.maps.LocationProvider;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideMapsDataSource(Context)}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class MapsSourceFactory implements javax.inject.Provider<LocationProvider> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public MapsSourceFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    return provideMapsSource(component, contextProvider.get());
  }

  public static MapsSourceFactory create(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new MapsSourceFactory(component, contextProvider);
  }

  public static LocationProvider provideMapsSource(AppModule instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideMapsDataSource(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
