/*
 * Constructing an upload manager needs an FtpManager and a RemoteConfigManager; it declares
 * nothing else.
 */
package app.actions;

public final class FtpUploadManager {
    public FtpUploadManager(FtpManager ftpManager, RemoteConfigManager remoteConfigManager) {
    }
}
