package co.dorsara.silence.application;

import app.auth.AuthenticationManager;
import app.core.common.data.managers.services.SilenceManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideSilenceManager(AuthenticationManager)} method of the {@link AppModule}
 * instance used to create the factory.
 */
public final class ModelFactory implements j.a.a<SilenceManager> {
  private final AppModule component;

  /**
   * Resolved on every get(), so the AuthenticationManager passed on is whatever the provider
   * returns at that moment.
   */
  private final j.a.a<AuthenticationManager> sourceProvider;

  public ModelFactory(AppModule component, j.a.a<AuthenticationManager> sourceProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SilenceManager get() {
    return provideModel(component, sourceProvider.get());
  }

  public static ModelFactory create(AppModule component,
      j.a.a<AuthenticationManager> sourceProvider) {
    return new ModelFactory(component, sourceProvider);
  }

  /**
   * The AuthenticationManager is forwarded unchanged as the module method's only argument.
   */
  public static SilenceManager provideModel(AppModule instance,
      AuthenticationManager authenticationManager) {
    return h.a.b.c(instance.provideSilenceManager(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
