package co.dorsara.silence.ui.activity.batteryServiceCancel;

import co.dorsara.silence.domain.model.BatteryService;

import app.actions.InternetManager;

import app.remote.api.ScooterActionApi;

import l.z.c.h_2;

/**
 * Drives the cancel screen. Cancelling needs a battery service that was loaded earlier.
 */
public final class BatteryServicePresenter {

    private final BatteryServiceCancelView view;
    private final ScooterActionApi batteryServiceRepository;
    private final InternetManager internetManager;
    /**
     * Created once in the constructor and never replaced.
     */
    private final i.a.a0.a disposables;

    private BatteryService batteryService;

    public BatteryServicePresenter(BatteryServiceCancelView view, ScooterActionApi batteryServiceRepository, InternetManager internetManager) {
        h_2.e(view, "view");
        h_2.e(batteryServiceRepository, "batteryServiceRepository");
        h_2.e(internetManager, "internetManager");
        this.view = view;
        this.batteryServiceRepository = batteryServiceRepository;
        this.internetManager = internetManager;

        disposables = new i.a.a0.a();
    }

    /**
     * Stores the service for cancelBatteryService. The cancel option shows only when the service
     * has a battery id.
     */
    public final void onBatteryServiceLoaded(BatteryService batteryService) {
        h_2.e(batteryService, "batteryService");
        this.batteryService = batteryService;
        if (batteryService.getBatteryId() != null) {
            view.showCancelOption();
        } else {
            view.hideCancelOption();
        }
    }

    /**
     * Call only after onBatteryServiceLoaded. Until then batteryService is null and getId()
     * throws.
     */
    public final void cancelBatteryService() {
        i.a.a0.b disposable = batteryServiceRepository.requestStart(this.batteryService.getId()).J(new i.a.c0.a() {

                    @Override
                    public final void run() {
                        view.onCancelSuccess();
                    }
                }, new i.a.c0.e_2<Throwable>() {
                    @Override
                    public final void d(Throwable it) {
                        handlerBaseError();
                    }
        });
        h_2.d(disposable, "batteryServiceRepository\u2026  { handlerBaseError() })");
        i.a.g0.a.a(disposable, disposables);
    }

    /**
     * Call when the screen goes away. The presenter holds the view, and disposables is not
     * recreated afterwards.
     */
    public final void dispose() {
        disposables.dispose();
    }

    /**
     * Shows the error that matches the current connection state.
     */
    private final void handlerBaseError() {
        Boolean isConnected = internetManager.isConnected();
        h_2.c(isConnected);
        if (!isConnected.booleanValue()) {
            view.showNoInternetError2();
        } else {
            view.showGenericError();
        }
    }
}
