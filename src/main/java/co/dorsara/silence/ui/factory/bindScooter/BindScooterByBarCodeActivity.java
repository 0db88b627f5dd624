/*
 * Barcode-scanning screen for binding a scooter: it keeps the scanning behaviour of
 * BarcodeScannerActivity and changes only the layout it inflates and the toolbar title.
 */
package co.dorsara.silence.ui.factory.bindScooter;

import android.os.Bundle;

import app.scanner.BarcodeScannerActivity;

import eco.silence.my.R;

public final class BindScooterByBarCodeActivity extends BarcodeScannerActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_qr_scanner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(true, getString(R.string.bind_scooter_title));
    }
}
