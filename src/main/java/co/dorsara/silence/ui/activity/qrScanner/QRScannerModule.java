/*
 * Hands out the QR scanner activity it holds as its own view.
 */
package co.dorsara.silence.ui.activity.qrScanner;

import kotlin.jvm.internal.Intrinsics;

public final class QRScannerModule {
	private final QRScannerActivity activity;

	public QRScannerModule(QRScannerActivity activityQR) {
		Intrinsics.checkNotNullParameter(activityQR, "activityQR");
		this.activity = activityQR;
	}

	public final QRScannerView provideView() {
		// Requires the activity to implement QRScannerView, or this cast throws
		// ClassCastException.
		return (QRScannerView) this.activity;
	}
}
