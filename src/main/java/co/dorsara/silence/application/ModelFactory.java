/*
 * Yields an ImageLoader from AppModule's provideBiometricAuthenticator, which takes an
 * AuthenticationManager supplied by a second provider rather than a Context. get() fetches that
 * dependency, then delegates to the static provideModel, which rejects a null result with a
 * NullPointerException.
 */
package co.dorsara.silence.application;

import app.auth.AuthenticationManager;
import app.auth.ImageLoader;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideBiometricAuthenticator(AuthenticationManager)} method of the {@link AppModule}
 * instance used to create the factory.
 */
public final class ModelFactory implements javax.inject.Provider<ImageLoader> {
  private final AppModule component;

  /**
   * Read once per get(), so each ImageLoader is built from whatever instance this provider returns
   * at that moment.
   */
  private final javax.inject.Provider<AuthenticationManager> sourceProvider;

  public ModelFactory(AppModule component, javax.inject.Provider<AuthenticationManager> sourceProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ImageLoader get() {
    return provideModel(component, sourceProvider.get());
  }

  public static ModelFactory create(AppModule component,
      javax.inject.Provider<AuthenticationManager> sourceProvider) {
    return new ModelFactory(component, sourceProvider);
  }

  public static ImageLoader provideModel(AppModule instance,
      AuthenticationManager authenticationManager) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideBiometricAuthenticator(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
