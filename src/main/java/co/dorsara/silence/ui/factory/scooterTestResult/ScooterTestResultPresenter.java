package co.dorsara.silence.ui.factory.scooterTestResult;

import co.dorsara.silence.domain.model.Scooter;

import app.auth.ImageFileManager;

import l.z.c.h_2;

public final class ScooterTestResultPresenter {
    private String reportPath;
    private final ImageFileManager fileManager;
    private final ScooterTestResultView view;

    public ScooterTestResultPresenter(ScooterTestResultView view, ImageFileManager fileManager) {
        h_2.e(view, "view");
        h_2.e(fileManager, "fileManager");
        this.view = view;
        this.fileManager = fileManager;
    }

    /**
     * Only the path is stored, and a later call replaces it.
     */
    public void setReportPath(Scooter scooter, String reportPath) {
        h_2.e(scooter, "scooter");
        h_2.e(reportPath, "reportPath");
        this.reportPath = reportPath;
    }

    /**
     * Must follow setReportPath: with no path set, the call ends in an exception, since throw null
     * raises a NullPointerException. An empty path does nothing and shows no report.
     */
    public void shareReport() {
        CharSequence charSequence = reportPath;
        if (charSequence == null) {
            h_2.p("reportPath");
            throw null;
        }
        if ((charSequence.length() > 0 ? 1 : 0) != 0) {
            ScooterTestResultView scooterTestResultView = view;
            ImageFileManager imageFileManager = this.fileManager;
            String str = reportPath;
            if (str == null) {
                h_2.p("reportPath");
                throw null;
            }
            scooterTestResultView.showReport(imageFileManager.getFileUri(str));
        }
    }
}
