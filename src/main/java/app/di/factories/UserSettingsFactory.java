/*
 * Supplies a CommandRepository on each get() by taking a Context and a ScooterStore from their
 * Providers and passing them to AppModule.userSettings, which builds a new CommandRepositoryImpl.
 * The store has the same type that AppModule.userPreferences returns. Nothing is cached, so each
 * call gives a new repository.
 */
package app.di.factories;

import android.content.Context;

import app.remote.api.CommandRepository;
import app.remote.api.ScooterStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserSettingsFactory implements Provider<CommandRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ScooterStore> userPreferencesProvider;

  public UserSettingsFactory(AppModule module, Provider<Context> contextProvider,
      Provider<ScooterStore> userPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CommandRepository get() {
    // The Context is pulled before the store, since Java evaluates arguments left to right.
    return proxyUserSettings(module, contextProvider.get(), userPreferencesProvider.get());
  }

  public static UserSettingsFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<ScooterStore> userPreferencesProvider) {
    return new UserSettingsFactory(module, contextProvider, userPreferencesProvider);
  }

  public static CommandRepository proxyUserSettings(AppModule instance, Context context,
      ScooterStore userSharedPreferences) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.userSettings(context, userSharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
