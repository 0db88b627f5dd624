/*
 * Declares the single call that fills a QRScannerActivity's injected fields.
 */
package co.dorsara.silence.ui.activity.qrScanner;

public interface QRScannerActivityMembersInjector {
  void injectMembers(QRScannerActivity instance);
}
