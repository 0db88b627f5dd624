package co.dorsara.silence.ui.activity.qrScanner;

/**
 * View for the QR scanner activity.
 */
public interface QRScannerView {
    /**
     * Enables or disables scanning; QRScannerPresenter.startScanner always passes true.
     */
    void setScanEnabled(boolean enabled);
}
