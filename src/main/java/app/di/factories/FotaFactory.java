/*
 * Supplies a NotificationApi by taking a PushNotificationApi from its Provider on every get() and
 * passing it to AppModule.fota, which builds a new FotaRepositoryImpl each time.
 */
package app.di.factories;

import api.PushNotificationApi;
import app.remote.api.NotificationApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FotaFactory implements Provider<NotificationApi> {
  private final AppModule module;

  private final Provider<PushNotificationApi> fotaServerProvider;

  public FotaFactory(AppModule module, Provider<PushNotificationApi> fotaServerProvider) {
    this.module = module;
    this.fotaServerProvider = fotaServerProvider;
  }

  @Override
  public NotificationApi get() {
    return proxyFota(module, fotaServerProvider.get());
  }

  public static FotaFactory create(AppModule module,
      Provider<PushNotificationApi> fotaServerProvider) {
    return new FotaFactory(module, fotaServerProvider);
  }

  public static NotificationApi proxyFota(AppModule instance, PushNotificationApi fotaSever) {
    // Throws NullPointerException with this message if the module returns null, so get() never
    // hands out null.
    return Preconditions.checkNotNull(instance.fota(fotaSever), "Cannot return null from a non-@Nullable @Provides method");
  }
}
