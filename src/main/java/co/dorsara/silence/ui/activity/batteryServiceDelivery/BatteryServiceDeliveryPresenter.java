package co.dorsara.silence.ui.activity.batteryServiceDelivery;

import co.dorsara.silence.domain.model.User;

import app.remote.api.UserApi;

import app.remote.api.ScooterActionApi;

import app.actions.InternetManager;

import l.z.c.h_2;

/**
 * Drives the delivery screen. It prefills the user's telephone and sends the delivery request with
 * a phone number.
 */
public final class BatteryServiceDeliveryPresenter {

    private final BatteryServiceDeliveryView view;
    private final UserApi userRepository;
    private final ScooterActionApi batteryServiceRepository;
    private final InternetManager internetManager;
    /**
     * Created once in the constructor and never replaced.
     */
    private final i.a.a0.a disposables;

    public BatteryServiceDeliveryPresenter(BatteryServiceDeliveryView view, UserApi userRepository, ScooterActionApi batteryServiceRepository, InternetManager internetManager) {
        h_2.e(view, "view");
        h_2.e(userRepository, "userRepository");
        h_2.e(batteryServiceRepository, "batteryServiceRepository");
        h_2.e(internetManager, "internetManager");
        this.view = view;
        this.userRepository = userRepository;
        this.batteryServiceRepository = batteryServiceRepository;
        this.internetManager = internetManager;
        disposables = new i.a.a0.a();
    }

    /**
     * Call when the screen goes away. The presenter holds the view, and disposables is not
     * recreated afterwards.
     */
    public final void dispose() {
        disposables.dispose();
    }

    /**
     * A user without a telephone leaves the view as it is. Load failures go only to the error
     * logger and show no error.
     */
    public final void loadUserTelephone() {
        i.a.a0.b disposable = userRepository.loadUser().E(new i.a.c0.e_2<User>() {
            @Override
            public final void d(User it) {
                String telephone = it.getTelephone();
                if (telephone != null) {
                    view.showTelephone(telephone);
                }
            }
        }, BatteryServiceDeliveryErrorLogger.INSTANCE);
        h_2.d(disposable, "userRepository.getProfil\u2026ror -> Timber.e(error) })");
        i.a.g0.a.a(disposable, disposables);
    }

    /**
     * On success the message is shown before the screen finishes. On failure the screen stays open
     * with an error.
     */
    public final void deliverBatteryService(String phone) {
        h_2.e(phone, "phone");
        i.a.a0.b disposable = batteryServiceRepository.requestStop(phone).J(new i.a.c0.a() {

                    @Override
                    public final void run() {
                        view.showDeliverySuccess();
                        view.finish();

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
