/*
 * Provider that builds a new AndroidNotificationsManager from the current Application on every
 * get(). Nothing is cached, so two calls yield two separate managers.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import android.app.Application;

import javax.inject.Provider;

public final class PushManagerFactory implements Provider<AndroidNotificationsManager> {

    private final Provider<Application> applicationProvider;

    public PushManagerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AndroidNotificationsManager get() {
        // Asks for the Application on each call instead of keeping it, then hands it to the static
        // factory method below.
        return providePushManager(applicationProvider.get());
    }

    public static AndroidNotificationsManager providePushManager(Application application) {
        AndroidNotificationsManager notificationsManager = new AndroidNotificationsManager(application);
        return notificationsManager;
    }

    public static PushManagerFactory create(Provider<Application> applicationProvider) {
        return new PushManagerFactory(applicationProvider);
    }
}
