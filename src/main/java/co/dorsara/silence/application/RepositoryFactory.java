package co.dorsara.silence.application;

import app.actions.FtpManager;

/**
 * Invokes {@link AppModule#provideFtpManager()} and rejects a null result.
 */
public final class RepositoryFactory {
  /**
   * Every call invokes provideFtpManager() again, and nothing is kept between calls.
   */
  public static FtpManager provideRepository(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideFtpManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
