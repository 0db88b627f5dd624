/*
 * Wraps a QRScannerModule as a Provider of QRScannerView; the static provideView lets callers get
 * the view without creating a factory.
 */
package co.dorsara.silence.ui.activity.qrScanner;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QRScannerViewFactory implements Provider {
  private final QRScannerModule module;

  public QRScannerViewFactory(QRScannerModule module) {
    this.module = module;
  }

  public static QRScannerViewFactory create(QRScannerModule module) {
    return new QRScannerViewFactory(module);
  }

  public static QRScannerView provideView(QRScannerModule module) {
    // A null view from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QRScannerView get() {
    // Each get asks the module again rather than caching a result.
    return provideView(this.module);
  }
}
