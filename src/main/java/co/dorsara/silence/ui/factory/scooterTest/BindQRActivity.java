/*
 * QR scanning screen with an extra button that leaves scanning. Pressing it ends the activity with
 * result code 800, so the caller can tell that choice apart from a scan.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ViewIds;
import app.scanner.BarcodeScannerActivity;

import eco.silence.my.R;

public final class BindQRActivity extends BarcodeScannerActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bind_qr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(true, getString(R.string.bind_qr_title));
        Button changeQR = findViewById(ViewIds.btn_change_qr);

        changeQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish() for the caller to receive 800.
                setResult(800);
                finish();

            }
        });
    }
}
