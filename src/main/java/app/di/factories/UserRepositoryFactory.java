/*
 * Supplies a UserApi by pulling six collaborators from their Providers on each get() and passing
 * them to AppModule.userRepository. Only the providers are held, so every get() calls each
 * provider once and builds a new UserRepositoryImpl. AppModule.scooter takes a UserApi, so a
 * provider like this one is needed before a scooter repository can be built.
 */
package app.di.factories;

import android.content.Context;

import api.error.RetrofitManager;
import app.actions.ScooterShortcuts;
import app.auth.AuthenticationManager;
import app.remote.api.ScooterStore;
import app.remote.api.UserApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Provider<UserApi> {
  private final AppModule module;

  /**
   * The server-side api.UserApi, distinct from the app.remote.api.UserApi that this factory
   * returns.
   */
  private final Provider<api.UserApi> userServerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * The same ScooterStore type that AppModule.userPreferences builds; whether it is shared with
   * other repositories depends on the provider given.
   */
  private final Provider<ScooterStore> userPreferencesProvider;

  private final Provider<RetrofitManager> retrofitManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScooterShortcuts> shortcutsManagerProvider;

  public UserRepositoryFactory(AppModule module, Provider<api.UserApi> userServerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ScooterStore> userPreferencesProvider,
      Provider<RetrofitManager> retrofitManagerProvider, Provider<Context> contextProvider,
      Provider<ScooterShortcuts> shortcutsManagerProvider) {
    // The constructor only stores references; no provider is called until get().
    this.module = module;
    this.userServerProvider = userServerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.retrofitManagerProvider = retrofitManagerProvider;
    this.contextProvider = contextProvider;
    this.shortcutsManagerProvider = shortcutsManagerProvider;
  }

  @Override
  public UserApi get() {
    // Arguments are evaluated left to right, so the server provider is asked first and the
    // shortcuts provider last. If any provider throws, the module is never called.
    return proxyUserRepository(module, userServerProvider.get(), authenticationManagerProvider.get(), userPreferencesProvider.get(), retrofitManagerProvider.get(), contextProvider.get(), shortcutsManagerProvider.get());
  }

  public static UserRepositoryFactory create(AppModule module,
      Provider<api.UserApi> userServerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ScooterStore> userPreferencesProvider,
      Provider<RetrofitManager> retrofitManagerProvider, Provider<Context> contextProvider,
      Provider<ScooterShortcuts> shortcutsManagerProvider) {
    return new UserRepositoryFactory(module, userServerProvider, authenticationManagerProvider, userPreferencesProvider, retrofitManagerProvider, contextProvider, shortcutsManagerProvider);
  }

  public static UserApi proxyUserRepository(AppModule instance, api.UserApi userServer,
      AuthenticationManager authenticationManager, ScooterStore userSharedPreferences,
      RetrofitManager retrofitManager, Context context, ScooterShortcuts shortcutsManager) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.userRepository(userServer, authenticationManager, userSharedPreferences, retrofitManager, context, shortcutsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
