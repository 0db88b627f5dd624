/*
 * Writes a given QRScannerPresenter straight into a QRScannerActivity's presenter field.
 */
package co.dorsara.silence.ui.activity.qrScanner;

public final class QRScannerActivityFieldInjector {
  public static void injectPresenter(
      QRScannerActivity instance, QRScannerPresenter presenter) {
    instance.presenter = presenter;
  }
}
