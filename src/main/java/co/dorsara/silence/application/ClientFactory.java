package co.dorsara.silence.application;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideGson()} method of the
 * {@link AppModule} instance used to create the factory.
 */
public final class ClientFactory implements javax.inject.Provider<com.google.gson.Gson> {
  private final AppModule component;

  public ClientFactory(AppModule component) {
    this.component = component;
  }

  /**
   * Each call goes through the module again. StateFactory takes a provider of this same type.
   */
  @Override
  public com.google.gson.Gson get() {
    return provideClient(component);
  }

  public static ClientFactory create(AppModule component) {
    return new ClientFactory(component);
  }

  /**
   * Static entry for callers that hold the module directly.
   */
  public static com.google.gson.Gson provideClient(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
