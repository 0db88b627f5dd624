package co.dorsara.silence.application;

import android.content.Context;

import co.dorsara.silence.infrastructure.maps.MapsDataSource;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideMapsDataSource(Context)}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class MapsSourceFactory implements j.a.a<MapsDataSource> {
  private final AppModule component;

  /**
   * The Context is not read at construction, so a provider that is not ready yet causes no failure
   * until get().
   */
  private final j.a.a<Context> contextProvider;

  public MapsSourceFactory(AppModule component, j.a.a<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapsDataSource get() {
    return provideMapsSource(component, contextProvider.get());
  }

  public static MapsSourceFactory create(AppModule component,
      j.a.a<Context> contextProvider) {
    return new MapsSourceFactory(component, contextProvider);
  }

  /**
   * Usable without a factory instance, but then the caller must supply the Context.
   */
  public static MapsDataSource provideMapsSource(AppModule instance,
      Context context) {
    return h.a.b.c(instance.provideMapsDataSource(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
