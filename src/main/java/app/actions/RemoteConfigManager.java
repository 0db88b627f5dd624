package app.actions;

/**
 * Keeps no state; the instance returned in the constructor is not stored.
 */
public final class RemoteConfigManager {
    public RemoteConfigManager() {
        // Obtains the shared remote config instance
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
    }
}
