/*
 * Keeps the path of a scooter test report and, when asked to share it, turns that path into a Uri
 * through ImageFileManager and hands the Uri to the view. setReportPath must run before
 * shareReport, because an unset path makes shareReport throw an uninitialized-property exception.
 */
package co.dorsara.silence.ui.factory.scooterTestResult;

import co.dorsara.silence.domain.model.Scooter;

import app.auth.ImageFileManager;

import kotlin.jvm.internal.Intrinsics;

public final class ScooterTestResultPresenter {
    private String reportPath;
    private final ImageFileManager fileManager;
    private final ScooterTestResultView view;

    public ScooterTestResultPresenter(ScooterTestResultView view, ImageFileManager fileManager) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(fileManager, "fileManager");
        this.view = view;
        this.fileManager = fileManager;
    }

    /**
     * The scooter argument is only null-checked; only the path is stored.
     */
    public void setReportPath(Scooter scooter, String reportPath) {
        Intrinsics.checkNotNullParameter(scooter, "scooter");
        Intrinsics.checkNotNullParameter(reportPath, "reportPath");
        this.reportPath = reportPath;
    }

    public void shareReport() {
        CharSequence charSequence = reportPath;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportPath");
            throw null;
        }
        // An empty path is skipped quietly: "" leads to no showReport call, while any non-empty
        // path is converted and shown.
        if ((charSequence.length() > 0 ? 1 : 0) != 0) {
            ScooterTestResultView scooterTestResultView = view;
            ImageFileManager imageFileManager = this.fileManager;
            String str = reportPath;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reportPath");
                throw null;
            }
            scooterTestResultView.showReport(imageFileManager.getFileUri(str));
        }
    }
}
