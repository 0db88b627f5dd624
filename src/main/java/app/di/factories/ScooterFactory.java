/*
 * Supplies a ScooterApi by gathering eleven collaborators from their Providers on every get() and
 * passing them, with the module, to AppModule.scooter. The factory stores only the providers,
 * never the built objects, so each get() calls every provider once and yields a fresh
 * ScooterRepositoryImpl. The static create mirrors the constructor. proxyScooter lets a caller
 * that already holds the objects skip the providers while keeping the null check.
 */
package app.di.factories;

import android.content.Context;

import app.actions.ScooterShortcuts;
import app.actions.SmsSender;
import app.auth.AlarmScheduler;
import app.auth.BiometricAuthenticator;
import bluetooth.connection.BluetoothManager;
import app.common.date.DateUtils;
import app.remote.api.ScooterApi;
import app.remote.api.ScooterStore;
import app.remote.api.UserApi;
import co.dorsara.silence.infrastructure.maps.LocationProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScooterFactory implements Provider<ScooterApi> {
  /**
   * The module whose scooter method does the construction; it is held so that get() can reuse it.
   */
  private final AppModule module;

  /**
   * Named in full because the server-side api.ScooterApi differs from the imported
   * app.remote.api.ScooterApi that this factory supplies.
   */
  private final Provider<api.ScooterApi> scooterServerProvider;

  /**
   * Nothing here makes this store the same instance as the one inside the UserApi from
   * userRepositoryProvider; that depends on the providers given.
   */
  private final Provider<ScooterStore> userPreferencesProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScooterShortcuts> shortcutsManagerProvider;

  private final Provider<BiometricAuthenticator> biometricsManagerProvider;

  private final Provider<LocationProvider> locationManagerProvider;

  private final Provider<AlarmScheduler> alarmManagerProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<SmsSender> smsManagerProvider;

  /**
   * The UserApi is itself a product of AppModule.userRepository, so this provider must be able to
   * build one before a scooter repository can be made.
   */
  private final Provider<UserApi> userRepositoryProvider;

  public ScooterFactory(AppModule module, Provider<api.ScooterApi> scooterServerProvider,
      Provider<ScooterStore> userPreferencesProvider,
      Provider<BluetoothManager> bluetoothManagerProvider, Provider<Context> contextProvider,
      Provider<ScooterShortcuts> shortcutsManagerProvider,
      Provider<BiometricAuthenticator> biometricsManagerProvider,
      Provider<LocationProvider> locationManagerProvider,
      Provider<AlarmScheduler> alarmManagerProvider, Provider<DateUtils> dateUtilsProvider,
      Provider<SmsSender> smsManagerProvider, Provider<UserApi> userRepositoryProvider) {
    // The constructor only stores references; no provider is called until get().
    this.module = module;
    this.scooterServerProvider = scooterServerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.contextProvider = contextProvider;
    this.shortcutsManagerProvider = shortcutsManagerProvider;
    this.biometricsManagerProvider = biometricsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
    this.smsManagerProvider = smsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ScooterApi get() {
    // Arguments are evaluated left to right, so the providers are asked in this order, server
    // first and user repository last. A provider that throws stops the call before the module is
    // reached.
    return proxyScooter(module, scooterServerProvider.get(), userPreferencesProvider.get(), bluetoothManagerProvider.get(), contextProvider.get(), shortcutsManagerProvider.get(), biometricsManagerProvider.get(), locationManagerProvider.get(), alarmManagerProvider.get(), dateUtilsProvider.get(), smsManagerProvider.get(), userRepositoryProvider.get());
  }

  public static ScooterFactory create(AppModule module,
      Provider<api.ScooterApi> scooterServerProvider,
      Provider<ScooterStore> userPreferencesProvider,
      Provider<BluetoothManager> bluetoothManagerProvider, Provider<Context> contextProvider,
      Provider<ScooterShortcuts> shortcutsManagerProvider,
      Provider<BiometricAuthenticator> biometricsManagerProvider,
      Provider<LocationProvider> locationManagerProvider,
      Provider<AlarmScheduler> alarmManagerProvider, Provider<DateUtils> dateUtilsProvider,
      Provider<SmsSender> smsManagerProvider, Provider<UserApi> userRepositoryProvider) {
    return new ScooterFactory(module, scooterServerProvider, userPreferencesProvider, bluetoothManagerProvider, contextProvider, shortcutsManagerProvider, biometricsManagerProvider, locationManagerProvider, alarmManagerProvider, dateUtilsProvider, smsManagerProvider, userRepositoryProvider);
  }

  public static ScooterApi proxyScooter(AppModule instance, api.ScooterApi scooterServer,
      ScooterStore userSharedPreferences, BluetoothManager bluetoothManager, Context context,
      ScooterShortcuts shortcutsManager, BiometricAuthenticator biometricsManager,
      LocationProvider locationManager, AlarmScheduler alarmManager, DateUtils dateUtils,
      SmsSender smsManager, UserApi userRepository) {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.scooter(scooterServer, userSharedPreferences, bluetoothManager, context, shortcutsManager, biometricsManager, locationManager, alarmManager, dateUtils, smsManager, userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
