/*
 * Hands out a BiometricAuthenticator built by AppModule's provideScooterConnectionManager from a
 * Context that an injected provider yields. get() resolves the Context and then calls the static
 * provideStorage, which fails with a NullPointerException when the module yields null. Because
 * both lookups run on each call, the provider and the module decide whether instances repeat.
 */
package co.dorsara.silence.application;

import android.content.Context;

import app.auth.BiometricAuthenticator;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideScooterConnectionManager(Context)} method of the
 * {@link AppModule} instance used to create the factory.
 */
public final class StorageFactory implements javax.inject.Provider<BiometricAuthenticator> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public StorageFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public BiometricAuthenticator get() {
    return provideStorage(component, contextProvider.get());
  }

  public static StorageFactory create(AppModule component, javax.inject.Provider<Context> contextProvider) {
    return new StorageFactory(component, contextProvider);
  }

  public static BiometricAuthenticator provideStorage(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideScooterConnectionManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
