package app.actions;

/**
 * The constructor keeps neither argument and does nothing with them.
 */
public final class AppBootstrap {
    public AppBootstrap(AppConstants ftpManager, RemoteConfigManager remoteConfigManager) {
    }
}
