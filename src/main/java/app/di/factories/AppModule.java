/*
 * Builds the app's repositories from their collaborators, one new object per call, each returned
 * under an interface type from app.remote.api. The methods keep no fields and cache nothing, so
 * whether an instance is shared is up to the caller, such as the Provider factories in this
 * package. userPreferences yields the ScooterStore that userSettings, userRepository and scooter
 * take. scooter also takes the UserApi from userRepository, so both must exist before a scooter
 * repository can be built.
 */
package app.di.factories;

import android.content.Context;

import api.SessionApi;
import api.PushNotificationApi;
import api.error.RetrofitManager;
import app.actions.ScooterShortcuts;
import app.actions.SmsSender;
import app.auth.AlarmScheduler;
import app.auth.AuthenticationManager;
import app.auth.BiometricAuthenticator;
import app.auth.ImageFileManager;
import app.auth.JsonConverter;
import bluetooth.connection.BluetoothManager;
import app.common.date.DateUtils;
import app.preferences.SharedPreferenceStore;
import app.remote.api.CommandRepository;
import app.remote.api.FaqRepository;
import app.remote.api.NotificationApi;
import app.remote.api.ScooterActionApi;
import app.remote.api.ScooterApi;
import app.remote.api.ScooterStore;
import app.remote.api.TripApi;
import app.remote.api.UserApi;
import app.repository.BatteryRepositoryImpl;
import app.repository.CommandRepositoryImpl;
import app.repository.FaqRepositoryImpl;
import app.repository.FotaRepositoryImpl;
import app.repository.ScooterRepositoryImpl;
import app.repository.TripRepositoryImpl;
import app.repository.UserPreferencesDataSource;
import app.repository.UserRepositoryImpl;
import co.dorsara.silence.infrastructure.maps.LocationProvider;

/**
 * Factory that creates repositories, allows dependency injection
 */
public final class AppModule {

  public CommandRepository userSettings(
      Context context,
      ScooterStore userSharedPreferences) {
    // The arguments go in swapped relative to this method's parameters: the store first, then the
    // context.
    return new CommandRepositoryImpl(userSharedPreferences, context);
  }

  public FaqRepository fileStorage(
      Context context,
      ImageFileManager fileManager) {
    return new FaqRepositoryImpl(context, fileManager);
  }

  public ScooterActionApi batteryService(
      SessionApi batteryServiceServer) {
    // The result is a BatteryRepositoryImpl returned as a ScooterActionApi, built from the
    // SessionApi alone.
    return new BatteryRepositoryImpl(batteryServiceServer);
  }

  public TripApi trip(api.TripApi tripSever) {
    return new TripRepositoryImpl(tripSever);
  }

  public UserApi userRepository(
      api.UserApi userServer,
      AuthenticationManager authenticationManager,
      ScooterStore userSharedPreferences,
      RetrofitManager retrofitManager,
      Context context,
      ScooterShortcuts shortcutsManager) {
    return new UserRepositoryImpl(userServer, authenticationManager,
        userSharedPreferences, retrofitManager, context, shortcutsManager);
  }

  public ScooterStore userPreferences(
      Context context, JsonConverter parserManager
  ) {
    // Each call wraps a new SharedPreferenceStore built with the same fixed name string, so every
    // ScooterStore returned here is opened under that one name.
    return new UserPreferencesDataSource(
        new SharedPreferenceStore(context, parserManager, "co.dorsara.silence.UserSP")
    );
  }

  public ScooterApi scooter(
      api.ScooterApi scooterServer,
      ScooterStore userSharedPreferences,
      BluetoothManager bluetoothManager,
      Context context,
      ScooterShortcuts shortcutsManager,
      BiometricAuthenticator biometricsManager,
      LocationProvider locationManager,
      AlarmScheduler alarmManager,
      DateUtils dateUtils,
      SmsSender smsManager,
      UserApi userRepository
  ) {
    // All eleven collaborators are passed in declaration order. The UserApi comes last and must
    // already have been built by userRepository.
    return new ScooterRepositoryImpl(scooterServer, userSharedPreferences,
        bluetoothManager, context, shortcutsManager, biometricsManager,
        locationManager, alarmManager, dateUtils, smsManager, userRepository);
  }

  public NotificationApi fota(PushNotificationApi fotaSever) {
    return new FotaRepositoryImpl(fotaSever);
  }
}
