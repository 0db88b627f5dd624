/*
 * Drives the cancel screen. onBatteryServiceLoaded stores a battery service and shows or hides the
 * cancel option. cancelBatteryService then sends requestStart with that service's id and reports
 * success or an error on the main thread. Errors become a no-internet or generic message, chosen
 * by checking connectivity when the failure arrives. Every subscription goes into one
 * CompositeDisposable, so dispose stops any pending request from reaching the view.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import scheduler.android.AndroidSchedulers;

import co.dorsara.silence.domain.model.BatteryService;

import app.actions.InternetManager;

import app.remote.api.ScooterActionApi;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryServiceCancelPresenter {

    private final BatteryServiceCancelView view;
    private final ScooterActionApi batteryServiceRepository;
    private final InternetManager internetManager;
    private final CompositeDisposable disposables;

    /**
     * Set only by onBatteryServiceLoaded and null until then, so cancelBatteryService must be
     * called after it or it throws a NullPointerException.
     */
    private BatteryService batteryService;

    public BatteryServiceCancelPresenter(BatteryServiceCancelView view, ScooterActionApi batteryServiceRepository, InternetManager internetManager) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(batteryServiceRepository, "batteryServiceRepository");
        Intrinsics.checkNotNullParameter(internetManager, "internetManager");
        this.view = view;
        this.batteryServiceRepository = batteryServiceRepository;
        this.internetManager = internetManager;

        // One container for every subscription, so dispose can cancel them all together.
        disposables = new CompositeDisposable();
    }

    public final void onBatteryServiceLoaded(BatteryService batteryService) {
        Intrinsics.checkNotNullParameter(batteryService, "batteryService");
        this.batteryService = batteryService;
        // The cancel option is offered only when the service carries a battery id; a null id hides
        // it.
        if (batteryService.getBatteryId() != null) {
            view.showCancelOption();
        } else {
            view.hideCancelOption();
        }
    }

    public final void cancelBatteryService() {
        // The result is moved to the main thread before the view is touched. Completion calls
        // onCancelSuccess and any error goes to handlerBaseError.
        Disposable disposable = batteryServiceRepository.requestStart(this.batteryService.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {

                    @Override
                    public final void run() {
                        view.onCancelSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        handlerBaseError();
                    }
        });
        // Kotlin null check on the returned subscription; the string is only the label used if the
        // check fails.
        Intrinsics.checkNotNullExpressionValue(disposable, "batteryServiceRepository\u2026  { handlerBaseError() })");
        // Tracking the subscription lets dispose cancel it; once the container is disposed, addTo
        // disposes new subscriptions at once.
        DisposableKt.addTo(disposable, disposables);
    }

    public final void dispose() {
        // The container stays disposed afterwards, so any request this presenter starts later is
        // cancelled as soon as it is added.
        disposables.dispose();
    }

    /**
     * Shows the error that matches the current connection state.
     */
    private final void handlerBaseError() {
        // isConnected returns a boxed Boolean; checkNotNull throws on null instead of picking one
        // of the two errors.
        Boolean isConnected = internetManager.isConnected();
        Intrinsics.checkNotNull(isConnected);
        if (!isConnected.booleanValue()) {
            view.showNoInternetError2();
        } else {
            view.showGenericError();
        }
    }
}
