package co.dorsara.silence.application;

import co.dorsara.silence.infrastructure.pushNotifications.PushNotificationsManager;
import co.dorsara.silence.infrastructure.pushNotifications.PushNotificationsManagerImpl;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#providePushNotificationsManager(PushNotificationsManagerImpl)}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class NotificationFactory implements j.a.a<PushNotificationsManager> {
  private final AppModule component;

  /**
   * Yields the concrete implementation, which this factory hands out as a
   * PushNotificationsManager.
   */
  private final j.a.a<PushNotificationsManagerImpl> notifierProvider;

  public NotificationFactory(AppModule component,
      j.a.a<PushNotificationsManagerImpl> notifierProvider) {
    this.component = component;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public PushNotificationsManager get() {
    return provideNotification(component, notifierProvider.get());
  }

  public static NotificationFactory create(AppModule component,
      j.a.a<PushNotificationsManagerImpl> notifierProvider) {
    return new NotificationFactory(component, notifierProvider);
  }

  // The module hands back the manager it was given, so the argument itself is checked and returned.
  public static PushNotificationsManager provideNotification(AppModule instance,
      PushNotificationsManagerImpl notificationsManager) {
    // The module's return value is dropped, but the call still runs, so the module method executes
    // once per provision.
    instance.providePushNotificationsManager(notificationsManager);
    // The cast narrows the result to the interface type that get() declares.
    return (PushNotificationsManager) h.a.b.c(notificationsManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
