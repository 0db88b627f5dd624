/*
 * Supplies a ScooterStore on each get() by pulling a Context and a JsonConverter from their
 * Providers and passing them to AppModule.userPreferences, which wraps a new preference store
 * under a fixed name. Nothing is cached here, so two get() calls return two distinct objects.
 */
package app.di.factories;

import android.content.Context;

import app.auth.JsonConverter;
import app.remote.api.ScooterStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserPreferencesFactory implements Provider<ScooterStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<JsonConverter> parserManagerProvider;

  public UserPreferencesFactory(AppModule module, Provider<Context> contextProvider,
      Provider<JsonConverter> parserManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parserManagerProvider = parserManagerProvider;
  }

  @Override
  public ScooterStore get() {
    return proxyUserPreferences(module, contextProvider.get(), parserManagerProvider.get());
  }

  public static UserPreferencesFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<JsonConverter> parserManagerProvider) {
    return new UserPreferencesFactory(module, contextProvider, parserManagerProvider);
  }

  public static ScooterStore proxyUserPreferences(AppModule instance, Context context,
      JsonConverter parserManager) {
    // Throws NullPointerException with this message if the module returns null, instead of handing
    // null to users of the store.
    return Preconditions.checkNotNull(instance.userPreferences(context, parserManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
