/*
 * Supplies a ScooterActionApi on each get() by pulling a SessionApi from the wrapped Provider and
 * handing it to AppModule.batteryService. Nothing is cached, so every call yields a new object.
 */
package app.di.factories;

import api.SessionApi;
import app.remote.api.ScooterActionApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BatteryServiceFactory implements Provider<ScooterActionApi> {
  private final AppModule module;

  private final Provider<SessionApi> serviceProvider;

  public BatteryServiceFactory(AppModule module, Provider<SessionApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ScooterActionApi get() {
    return proxyBatteryService(module, serviceProvider.get());
  }

  public static BatteryServiceFactory create(AppModule module,
      Provider<SessionApi> serviceProvider) {
    return new BatteryServiceFactory(module, serviceProvider);
  }

  public static ScooterActionApi proxyBatteryService(AppModule instance,
      SessionApi batteryServiceServer) {
    // A null from the module is turned into a NullPointerException carrying this message rather
    // than being returned.
    return Preconditions.checkNotNull(instance.batteryService(batteryServiceServer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
