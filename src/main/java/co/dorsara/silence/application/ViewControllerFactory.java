package co.dorsara.silence.application;

import android.content.Context;

import app.core.common.data.managers.services.ScooterReportManager;
import app.core.common.data.managers.upload.FileUploader;
import app.common.date.DateUtils;
/**
 * Invokes {@link AppModule#provideFileUploader(ScooterReportManager, Context, DateUtils)} and
 * rejects a null result.
 */
public final class ViewControllerFactory implements j.a.a<FileUploader> {
  /**
   * Nothing is resolved here. Arguments reach the module in order: ScooterReportManager, then
   * Context, then DateUtils.
   */
  public static FileUploader provideViewController(AppModule instance,
      ScooterReportManager imageFileManager, Context context, DateUtils dateUtils) {
    return h.a.b.c(instance.provideFileUploader(imageFileManager, context, dateUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
