package co.dorsara.silence.application;

import app.auth.JsonConverter;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideJsonConverter(com.google.gson.Gson)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class StateFactory implements javax.inject.Provider<JsonConverter> {
  private final AppModule component;

  /**
   * Supplies the com.google.gson.Gson that provideJsonConverter receives, the same type ClientFactory
   * produces.
   */
  private final javax.inject.Provider<com.google.gson.Gson> clientProvider;

  public StateFactory(AppModule component, javax.inject.Provider<com.google.gson.Gson> clientProvider) {
    this.component = component;
    this.clientProvider = clientProvider;
  }

  @Override
  public JsonConverter get() {
    // The client is requested on each call, so each JsonConverter may receive a different client
    // instance.
    return provideState(component, clientProvider.get());
  }

  public static StateFactory create(AppModule component, javax.inject.Provider<com.google.gson.Gson> clientProvider) {
    return new StateFactory(component, clientProvider);
  }

  public static JsonConverter provideState(AppModule instance, com.google.gson.Gson gson) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideJsonConverter(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
