package co.dorsara.silence.application;

import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay;
import co.dorsara.silence.infrastructure.pushNotifications.AndroidNotificationsManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#providePushNotificationsManager(AndroidNotificationsManager)}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class NotificationFactory implements javax.inject.Provider<NotificationDisplay> {
  private final AppModule component;

  /**
   * Yields the concrete implementation, which this factory hands out as a
   * NotificationDisplay.
   */
  private final javax.inject.Provider<AndroidNotificationsManager> notifierProvider;

  public NotificationFactory(AppModule component,
      javax.inject.Provider<AndroidNotificationsManager> notifierProvider) {
    this.component = component;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public NotificationDisplay get() {
    return provideNotification(component, notifierProvider.get());
  }

  public static NotificationFactory create(AppModule component,
      javax.inject.Provider<AndroidNotificationsManager> notifierProvider) {
    return new NotificationFactory(component, notifierProvider);
  }

  // The module hands back the manager it was given, so the argument itself is checked and returned.
  public static NotificationDisplay provideNotification(AppModule instance,
      AndroidNotificationsManager notificationsManager) {
    // The module's return value is dropped, but the call still runs, so the module method executes
    // once per provision.
    instance.providePushNotificationsManager(notificationsManager);
    // The cast narrows the result to the interface type that get() declares.
    return (NotificationDisplay) dagger.internal.Preconditions.checkNotNull(notificationsManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
