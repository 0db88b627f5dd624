package co.dorsara.silence.application;

import app.auth.JsonConverter;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideJsonConverter(g.c.b.f_2)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class StateFactory implements j.a.a<JsonConverter> {
  private final AppModule component;

  /**
   * Supplies the g.c.b.f_2 that provideJsonConverter receives, the same type ClientFactory
   * produces.
   */
  private final j.a.a<g.c.b.f_2> clientProvider;

  public StateFactory(AppModule component, j.a.a<g.c.b.f_2> clientProvider) {
    this.component = component;
    this.clientProvider = clientProvider;
  }

  @Override
  public JsonConverter get() {
    // The client is requested on each call, so each JsonConverter may receive a different client
    // instance.
    return provideState(component, clientProvider.get());
  }

  public static StateFactory create(AppModule component, j.a.a<g.c.b.f_2> clientProvider) {
    return new StateFactory(component, clientProvider);
  }

  public static JsonConverter provideState(AppModule instance, g.c.b.f_2 gson) {
    return h.a.b.c(instance.provideJsonConverter(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
