/*
 * Base screen for barcode scanning that hands its lifecycle to a CaptureManager from the ZXing
 * embedded library. onCreate first lets the subclass set its layout, then binds the manager to the
 * qrScannerBarcodeView in that layout, restores state from the intent and saved bundle, and starts
 * decoding. Pause, resume, destroy and state saving are each forwarded to the same manager, so it
 * must exist before any of them runs.
 */
package app.scanner;

import android.os.Bundle;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import eco.silence.my.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class BarcodeScannerActivity extends BaseActivity {
    private CaptureManager captureManager;
    private HashMap viewCache;

    /**
     * Must set the content view so that the scanner view can be found, because it runs before the
     * capture manager is created.
     */
    public abstract void initLayout();

    private void setupCaptureManager(Bundle arguments) {
        this.captureManager = new CaptureManager(this, (DecoratedBarcodeView)this.findViewById(R.id.qrScannerBarcodeView));
        CaptureManager manager = this.captureManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captureManager");
        }

        manager.initializeFromIntent(this.getIntent(), arguments);
        manager = this.captureManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captureManager");
        }

        manager.decode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initLayout();
        this.setupCaptureManager(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaptureManager manager = this.captureManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captureManager");
        }

        manager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CaptureManager manager = this.captureManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captureManager");
        }

        manager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CaptureManager manager = this.captureManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captureManager");
        }

        manager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        CaptureManager manager = this.captureManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captureManager");
        }

        // Lets the scanner write its own state into the bundle that onCreate later passes to
        // initializeFromIntent.
        manager.onSaveInstanceState(outState);
    }

    /**
     * Looks up a view by id once and keeps it in a map that is created on first use, so repeat
     * calls skip findViewById. A null result is stored but looked up again on the next call,
     * because a null from the map counts as a miss.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
