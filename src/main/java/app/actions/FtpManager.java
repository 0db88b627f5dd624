package app.actions;

/**
 * Declares no members; FtpUploadManager takes an instance of it.
 */
public final class FtpManager {
}
