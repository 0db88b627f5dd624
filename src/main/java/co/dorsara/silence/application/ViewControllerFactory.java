/*
 * Offers only a static method: the caller passes the module plus an ImageFileManager, Context and
 * DateUtils, and the module's ScooterReportGenerator comes back unchanged, or a
 * NullPointerException is thrown when it is null.
 */
package co.dorsara.silence.application;

import android.content.Context;

import app.auth.ImageFileManager;
import app.report.ScooterReportGenerator;
import app.common.date.DateUtils;
/**
 * Invokes {@link AppModule#provideScooterReportManager(ImageFileManager, Context, DateUtils)} and
 * rejects a null result.
 */
public final class ViewControllerFactory {
  public static ScooterReportGenerator provideViewController(AppModule instance,
      ImageFileManager imageFileManager, Context context, DateUtils dateUtils) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideScooterReportManager(imageFileManager, context, dateUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
