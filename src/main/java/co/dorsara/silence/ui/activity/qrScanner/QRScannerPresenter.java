/*
 * Drives a QRScannerView; starting the scanner only turns scanning on in the view.
 */
package co.dorsara.silence.ui.activity.qrScanner;

import kotlin.jvm.internal.Intrinsics;

public final class QRScannerPresenter {
	private final QRScannerView view;

	public QRScannerPresenter(QRScannerView view) {
		// A null view fails here rather than later at startScanner.
		Intrinsics.checkNotNullParameter(view, "view");
		this.view = view;
	}

	public void startScanner() {
		this.view.setScanEnabled(true);
	}
}
