package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import scheduler.android.AndroidSchedulers;

import co.dorsara.silence.domain.model.User;

import app.remote.api.UserApi;

import app.remote.api.ScooterActionApi;

import app.actions.InternetManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the return screen. It prefills the user's telephone and sends the return request with a
 * phone number.
 */
public final class BatteryServiceCoordinateReturnPresenter {

    private final BatteryServiceCoordinateReturnView view;
    private final UserApi userRepository;
    private final ScooterActionApi batteryServiceRepository;
    private final InternetManager internetManager;
    /**
     * Created once in the constructor and never replaced.
     */
    private final CompositeDisposable disposables;

    public BatteryServiceCoordinateReturnPresenter(BatteryServiceCoordinateReturnView view, UserApi userRepository, ScooterActionApi batteryServiceRepository, InternetManager internetManager) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(batteryServiceRepository, "batteryServiceRepository");
        Intrinsics.checkNotNullParameter(internetManager, "internetManager");
        this.view = view;
        this.userRepository = userRepository;
        this.batteryServiceRepository = batteryServiceRepository;
        this.internetManager = internetManager;
        disposables = new CompositeDisposable();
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
        Disposable disposable = userRepository.loadUser().subscribe(new Consumer<User>() {
            @Override
            public final void accept(User it) {
                String telephone = it.getTelephone();
                if (telephone != null) {
                    view.showTelephone(telephone);
                }
            }
        }, BatteryServiceCoordinateReturnErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.getProfil\u2026ror -> Timber.e(error) })");
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * On success the message is shown before the screen finishes. On failure the screen stays open
     * with an error.
     */
    public final void returnBatteryService(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Disposable disposable = batteryServiceRepository.requestUnlock(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {

                    @Override
                    public final void run() {
                        view.showReturnSuccess();
                        view.finish();

            }
        }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        handlerBaseError();
                    }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "batteryServiceRepository\u2026  { handlerBaseError() })");
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Shows the error that matches the current connection state.
     */
    private final void handlerBaseError() {
        Boolean isConnected = internetManager.isConnected();
        Intrinsics.checkNotNull(isConnected);
        if (!isConnected.booleanValue()) {
            view.showNoInternetError2();
        } else {
            view.showGenericError();
        }
    }
}
