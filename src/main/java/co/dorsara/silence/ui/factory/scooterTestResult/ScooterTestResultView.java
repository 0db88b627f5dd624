/*
 * Callback the presenter uses to display a report file given as a Uri.
 */
package co.dorsara.silence.ui.factory.scooterTestResult;

import android.net.Uri;

public interface ScooterTestResultView {

    void showReport(Uri fileUri);
}
