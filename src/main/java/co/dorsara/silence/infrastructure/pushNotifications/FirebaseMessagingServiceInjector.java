/*
 * Static setters that write each dependency straight into one field of a
 * SilenceFirebaseMessagingService. The assignments compile only while those fields are visible to
 * this package. Each method sets exactly one field.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import app.remote.api.NotificationApi;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.auth.AuthenticationManager;

import org.jetbrains.annotations.NotNull;

public final class FirebaseMessagingServiceInjector {

    /**
     * The AuthenticationManager is stored in the service's authenticationManager field.
     */
    public static void injectNetworkMonitor(@NotNull SilenceFirebaseMessagingService service, @NotNull AuthenticationManager networkMonitor) {
        service.authenticationManager = networkMonitor;
    }

    /**
     * The NotificationApi goes into the alertRepository field.
     */
    public static void injectUserRepository(@NotNull SilenceFirebaseMessagingService service, @NotNull NotificationApi alertRepository) {
        service.alertRepository = alertRepository;
    }

    /**
     * The ScooterApi goes into the scootersRepository field.
     */
    public static void injectScooterRepository(@NotNull SilenceFirebaseMessagingService service, @NotNull ScooterApi scootersRepository) {
        service.scootersRepository = scootersRepository;
    }

    /**
     * The NotificationDisplay goes into the silenceNotificationsManager field.
     */
    public static void injectPushNotifier(@NotNull SilenceFirebaseMessagingService service, @NotNull NotificationDisplay silenceNotificationsManager) {
        service.silenceNotificationsManager = silenceNotificationsManager;
    }

    /**
     * The UserApi goes into the userRepository field.
     */
    public static void injectAccountRepository(@NotNull SilenceFirebaseMessagingService service, @NotNull UserApi userRepository) {
        service.userRepository = userRepository;
    }

}
