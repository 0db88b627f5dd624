/*
 * Runs a barcode-scanning screen through its base activity, with a presenter injected from the
 * application's component. onCreate injects dependencies before calling presenter.startScanner,
 * because presenter is a lateinit field that only injection fills.
 */
package co.dorsara.silence.ui.activity.qrScanner

import android.os.Bundle
import app.scanner.BarcodeScannerActivity
import co.dorsara.silence.application.SilenceApp
import eco.silence.my.R
import javax.inject.Inject

class QRScannerActivity : BarcodeScannerActivity(), QRScannerView {
    @Inject
    lateinit var presenter: QRScannerPresenter

    private fun injectDependencies() {
        (application as SilenceApp).appComponent.createQrScannerBuilder(QRScannerModule(this))
                .injectMembers(this)
    }

    override fun initLayout() {
        setContentView(R.layout.activity_qr_scanner)
    }

    private fun setupListeners() {
    }

    /**
     * Sets up the toolbar only when the launching intent carries an EXTRA_TITLE extra, and that
     * extra must be a String or the cast throws.
     */
    override fun setScanEnabled(scanEnabled: Boolean) {
        val bundle = intent.extras
        bundle?.let {
            val value = bundle.get("EXTRA_TITLE")
            value?.let { initToolbar(scanEnabled, value as String) }
        }
    }

    /**
     * First Activity method being executed
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        presenter.startScanner()
        setupListeners()
    }
}
