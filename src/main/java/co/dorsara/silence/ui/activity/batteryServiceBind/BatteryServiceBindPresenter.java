/*
 * Links a selected battery service to a scanned barcode by calling the remote command API, and
 * drives the camera permission and loading states on the view. setBatteryService must run before a
 * scan arrives; each scan stores its code and then tries to link. Results come back on the Android
 * main thread before the view is touched. Every subscription goes into one composite, so dispose()
 * cancels all pending work at once.
 */
package co.dorsara.silence.ui.activity.batteryServiceBind;

import android.Manifest;
import android.annotation.SuppressLint;

import app.remote.api.ScooterActionApi;
import app.actions.InternetManager;
import app.permission.PermissionRequester;

import co.dorsara.silence.domain.model.BatteryService;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.UninitializedPropertyAccessException;

import timber.log.Timber;

public final
class BatteryServiceBindPresenter {
    private final BatteryServiceBindView view;
    private final ScooterActionApi batteryServiceRepository;
    private final PermissionRequester permissionsManager;
    private BatteryService batteryService;
    private String scannedCode;
    private final CompositeDisposable disposables;
    /**
     * True from the moment a link request is subscribed until it terminates or is disposed; while
     * it is true, linkBattery does nothing.
     */
    private boolean linked;

    public BatteryServiceBindPresenter(BatteryServiceBindView view, ScooterActionApi batteryServiceRepository, InternetManager internetManager, PermissionRequester permissionsManager) {
        this.view = view;
        this.batteryServiceRepository = batteryServiceRepository;
        this.permissionsManager = permissionsManager;
        this.disposables = new CompositeDisposable();
    }

    private void linkBattery() {
        // Guards against overlapping requests: a code scanned during a request is still stored in
        // scannedCode, but no request is sent for it.
        if (!this.linked) {
            String scannedCode = this.scannedCode;
            // A null scan result ends the call without any view feedback.
            if (scannedCode != null) {
                ScooterActionApi scooterActionApi = this.batteryServiceRepository;
                BatteryService batteryService = this.batteryService;
                if (batteryService != null) {
                    // The flag and the spinner change only once the request is actually
                    // subscribed. doFinally clears the flag on success, error or disposal, while
                    // doAfterTerminate hides the spinner only on success or error.
                    Disposable link = scooterActionApi.requestCommand(batteryService.getId(), scannedCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(
                                    (Disposable disposable) -> {
                                        linked = true;
                                        view.showLoading();
                                    })
                            .doAfterTerminate(
                                    (Action)() -> {
                                        view.hideLoading();
                                    })
                            .doFinally(
                                    (Action)() -> {
                                        linked = false;
                                    })
                            .subscribe(
                                    (Action) () -> {
                                        view.showLinkSuccess();
                                    },
                                    (Throwable error) -> {
                                        view.showLinkError();
                                        Timber.e(error, "Error linking battery");
                                    }
                            );
                    DisposableKt.addTo(link, disposables);
                } else {
                    // Reached when a code is scanned before setBatteryService; the exception
                    // propagates to whoever called onBarcodeScanned.
                    throw new UninitializedPropertyAccessException("batteryService");
                }
            }
        }
    }

    public void setBatteryService(BatteryService batteryService) {
        this.batteryService = batteryService;
        view.showBatterySelected();
    }

    public void dispose() {
        // After this the composite stays disposed, so RxJava disposes anything added to it later
        // right away.
        disposables.dispose();
    }

    public void onViewReady() {
    }

    public void goBack() {
        view.navigateBack();
    }

    public void requestCameraPermission() {
        // Completion of the permission request opens the scanner; any error is shown as a denial.
        Disposable disposable = permissionsManager.requestPermission(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action) () -> {
                    view.openScanner();
                }, (Throwable error) -> {
                    view.showPermissionDenied();
                });
        DisposableKt.addTo(disposable, disposables);
    }

    @SuppressLint("CheckResult")
    public void onBarcodeScanned(String content) {
        // Stored first because linkBattery reads the code from the field rather than from a
        // parameter.
        this.scannedCode = content;
        Timber.d("Scan Result: %s", content);
        linkBattery();
    }
}
