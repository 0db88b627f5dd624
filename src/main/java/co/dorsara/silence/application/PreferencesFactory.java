/*
 * Obtains an InternetManager from AppModule's provideInternetManager, passing a Context fetched
 * through an injected provider. Both the module and the provider are fixed at construction, and
 * create is a static shortcut for the constructor. No result is stored, so repeated get() calls
 * share an instance only if the module returns one.
 */
package co.dorsara.silence.application;

import android.content.Context;

import app.actions.InternetManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideInternetManager(Context)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class PreferencesFactory implements javax.inject.Provider<InternetManager> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public PreferencesFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetManager get() {
    return providePreferences(component, contextProvider.get());
  }

  public static PreferencesFactory create(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new PreferencesFactory(component, contextProvider);
  }

  /**
   * Throws rather than returning null.
   */
  public static InternetManager providePreferences(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideInternetManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
