/*
 * Holds only a static helper: callers supply the module and both dependencies already resolved,
 * and the module's result is passed through unchanged unless it is null, which throws.
 */
package co.dorsara.silence.application;

import app.actions.FtpManager;
import app.actions.FtpUploadManager;
import app.actions.RemoteConfigManager;

/**
 * Invokes {@link AppModule#provideFtpUploadManager(FtpManager, RemoteConfigManager)} and rejects
 * a null result.
 */
public final class HandlerFactory {
  public static FtpUploadManager provideHandler(AppModule instance, FtpManager appConstants,
      RemoteConfigManager remoteConfigManager) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideFtpUploadManager(appConstants, remoteConfigManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
