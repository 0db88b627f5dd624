/*
 * Supplies a ScooterShortcuts by asking AppModule's provideLocalStorageManager for one, feeding it
 * a Context drawn from an injected provider. get() resolves the Context first, then hands both to
 * the static provideService, which throws a NullPointerException if the module returns null.
 * Nothing is cached, so every get() repeats both lookups.
 */
package co.dorsara.silence.application;

import android.content.Context;

import app.actions.ScooterShortcuts;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideLocalStorageManager(Context)}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class ContextServiceFactory implements javax.inject.Provider<ScooterShortcuts> {
  private final AppModule component;

  /**
   * Queried on every get(), never at construction, so the Context is looked up only when needed.
   */
  private final javax.inject.Provider<Context> contextProvider;

  public ContextServiceFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScooterShortcuts get() {
    return provideService(component, contextProvider.get());
  }

  public static ContextServiceFactory create(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new ContextServiceFactory(component, contextProvider);
  }

  public static ScooterShortcuts provideService(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLocalStorageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
