/*
 * Drives a scooter detail screen: it fetches the user's email and the scooter through repository
 * Rx streams, caches the last fetched scooter, and passes it to the view and to analytics when the
 * user acts. loadScooter must run first, since it stores the scooterId that the fetches,
 * freeScooter and smart power calls read. Most click handlers do nothing until a fetch has cached
 * a scooter. Results are observed on the main-thread scheduler before the view is touched, and
 * every subscription goes into one CompositeDisposable that dispose() cancels.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import android.annotation.SuppressLint;
import android.content.Context;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.infrastructure.maps.LocationProvider;
import co.dorsara.silence.ui.services.ScooterSmartPowerServiceV2;

import app.common.date.DateUtils;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import bluetooth.connection.BluetoothConstants;
import bluetooth.connection.BluetoothManager;
import app.device.DeviceInfo;
import app.actions.InternetManager;
import app.auth.ScooterService;
import app.permission.PermissionException;
import app.permission.PermissionRequester;

import scheduler.android.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.ArraysKt;

import org.threeten.bp.OffsetDateTime;

import timber.log.Timber;

public final class ScooterDetailPresenter {

    /**
     * Bluetooth permissions followed by location permissions, built once when the class loads and
     * requested together only when smart power is switched on.
     */
    private static final String[] requiredPermissions;

    // Bluetooth and location permissions combined
    static {
        String[] bluetoothPermissions = BluetoothConstants.REQUIRED_PERMISSIONS;
        requiredPermissions = ArraysKt.plus(bluetoothPermissions,
                LocationProvider.DEFAULTS.getLocationPermissions());
    }

    private final ScooterDetailView view;
    private final InternetManager internetManager;
    private final ScooterService analyticsManager;
    private final PermissionRequester permissionsManager;
    private final BluetoothManager bluetoothManager;
    private final ScooterApi scooterRepository;
    private final LocationProvider locationManager;
    private final Context context;
    private final UserApi userRepository;
    /**
     * Starts empty rather than null; unlinking a shared scooter sends whatever value the profile
     * fetch has set by then.
     */
    private String userEmail = "";
    private final CompositeDisposable disposables;
    /**
     * Last scooter from getScooterById, null until a fetch succeeds; handlers copy it to a local
     * before the null check.
     */
    private Scooter scooter;
    private DateUtils dateFormatter = new DateUtils();
    /**
     * Set true after the first successful fetch in observeScooterAndPower and never reset, so
     * later calls skip showLoading2 while doFinally still calls hideLoading2.
     */
    private boolean scooterLoading;
    private String scooterId;

    /**
     * Cancels every pending subscription; a disposed CompositeDisposable also disposes anything
     * added afterwards at once, so the presenter cannot be restarted.
     */
    public void dispose() {
        disposables.dispose();
    }

    public ScooterDetailPresenter(ScooterDetailView view, ScooterApi scooterRepository,
            InternetManager internetManager, ScooterService analyticsManager,
            PermissionRequester permissionsManager, BluetoothManager bluetoothManager,
            LocationProvider locationManager,
            Context context, UserApi userRepository) {
        this.view = view;
        this.scooterRepository = scooterRepository;
        this.internetManager = internetManager;
        this.analyticsManager = analyticsManager;
        this.permissionsManager = permissionsManager;
        this.bluetoothManager = bluetoothManager;
        this.locationManager = locationManager;
        this.context = context;
        this.userRepository = userRepository;
        disposables = new CompositeDisposable();
    }

    /**
     * Stores the id and fetches the profile only; a null email keeps the previous value, and the
     * scooter itself is fetched by loadScooterDetails or observeScooterAndPower.
     */
    public void loadScooter(String scooterId) {
        this.scooterId = scooterId;
        Disposable userFetch = userRepository.getProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(user -> {
                String email = user.getEmail();
                if (email != null) {
                    setUserEmail(email);
                }
            }, LogErrorConsumer.INSTANCE);

        DisposableKt.addTo(userFetch, disposables);
    }

    public void onScooterSelected() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }
        analyticsManager.selectScooter(scooter);
        view.showScooterBattery(scooter);
    }

    /**
     * The title is shown from the stored id even when no scooter is cached; only analytics needs
     * the scooter.
     */
    public void onScooterOpened() {
        Scooter scooter = this.scooter;
        if (scooter != null) {
            analyticsManager.unlockScooter(scooter);
        }
        view.showTitle(scooterId);
    }

    /**
     * Fetches on the io scheduler with the loading indicator shown for the whole request, caches
     * the result, shows its price and then checks whether the link is still active.
     */
    public void loadScooterDetails() {
        Disposable fetchCarById = scooterRepository.getScooterById(scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showLoading2())
                .doFinally(() -> view.hideLoading2())
                .subscribe(scooter -> {
            this.scooter = scooter;
            view.showScooterPrice(scooter);
            // refreshScooterLink reads this.scooter, so the assignment above must come first or
            // the check would use a stale or null scooter.
            refreshScooterLink();
                }, throwable -> {
            Timber.w(throwable);
            // Any fetch error is logged and becomes a no-internet or generic message depending on
            // current connectivity.
            retryInternetCheck();
        });

        DisposableKt.addTo(fetchCarById, disposables);
    }

    public void onScooterInfoClick() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }
        view.showUnlockDialog(scooter);
    }

    public void onScooterMapClick() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }
        view.showScooterStatus(scooter);
    }

    /**
     * Records the lock event in analytics before showing the scooter info.
     */
    public void onScooterBookClick() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }
        analyticsManager.lockScooter(scooter);
        view.showScooterInfo(scooter);
    }
    /**
     * As in onScooterOpened, the message uses the stored id whether or not a scooter is cached.
     */
    public void onScooterUnlockClick() {
        Scooter scooter = this.scooter;
        if (scooter != null) {
            analyticsManager.reportScooter(scooter);
        }
        view.showMessage(scooterId);
    }

    public void onScooterLockClick() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }
        analyticsManager.endRide(scooter);
        view.showLockDialog(scooter);
    }

    /**
     * Removes the scooter through one of two repository calls chosen by getSharedToMe; success
     * shows the empty state and failure a generic error, with the loading indicator around the
     * request.
     */
    public void unlinkScooter() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }
        if (scooter.getSharedToMe()) {
            // A shared scooter is sent by its own id together with the user's email and the
            // current timestamp as a string.
            Disposable unlinkScooter = scooterRepository.jalriVan(scooter.getId(), userEmail, String.valueOf(dateFormatter.currentTimestamp()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> view.showLoading2())
                    .doFinally(() -> view.hideLoading2())
                    .doOnDispose(NoOpAction.INSTANCE)
                    .subscribe(unlinkedScooter -> view.showEmptyState(),
                            throwable -> {
                                view.showGenericError();
                                Timber.e(throwable, "Error unlinking shared scooter");
                            });

            DisposableKt.addTo(unlinkScooter, disposables);
        } else {
            // An owned scooter is sent by the stored scooterId with the current time formatted by
            // DateUtils.
            Disposable unlinkScooter = scooterRepository.freeScooter(scooterId, dateFormatter.formatDateTime(OffsetDateTime.now()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> view.showLoading2())
                    .doFinally(() -> view.hideLoading2())
                    .subscribe(unlinkedScooter -> view.showEmptyState(),
                            throwable -> {
                                view.showGenericError();
                                Timber.e(throwable, "Error unlinking scooter");

                            });

            DisposableKt.addTo(unlinkScooter, disposables);
        }
    }

    /**
     * Starts two independent streams: a status fetch like loadScooterDetails but without the link
     * check, and the smart power state for the view.
     */
    public void observeScooterAndPower() {
        Disposable fetchScooterStatus = scooterRepository.getScooterById(scooterId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The flag is set only on success, so each call shows the loader until one
                    // fetch has succeeded and later refreshes run without it.
                    if (!scooterLoading) {
                        view.showLoading2();
                    }
                })
                .doFinally(() -> view.hideLoading2())
                .doOnSuccess(scooter -> scooterLoading = true)
                .subscribe(scooter -> {
                    this.scooter = scooter;
                    view.showScooterPrice(scooter);
                }, throwable -> {
                    Timber.w(throwable);
                    retryInternetCheck();
                });

        DisposableKt.addTo(fetchScooterStatus, disposables);

        // Only reported as enabled while the smart power service is running
        Disposable powerObserver = scooterRepository.hasPendingCommand(scooterId)
                .map(isEnable -> isEnable && DeviceInfo.INSTANCE
                        .isServiceRunning(context, ScooterSmartPowerServiceV2.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> view.setLoading(enabled),
                        LogErrorConsumer.INSTANCE);
        DisposableKt.addTo(powerObserver, disposables);
    }

    /**
     * The smart power switch. On needs the Bluetooth and location permissions (a refusal shows the
     * permission message), then stores the scooter's flag and starts the check; off clears the
     * flag and stops it. A failure turns the switch back.
     */
    public void onSmartPowerChanged(boolean enabled) {
        // Turning off skips the permission request: Completable.complete() lets andThen go
        // straight to the repository.
        Completable permissions = enabled
                ? permissionsManager.requestPermissions(requiredPermissions)
                : Completable.complete();
        // andThen subscribes to setSmartPowerEnabled only after the permissions complete, so a
        // refusal never writes the flag.
        Disposable toggle = permissions
                .andThen(scooterRepository.setSmartPowerEnabled(scooterId, enabled))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> view.setLoading(enabled), error -> {
                    // Any failure puts the switch back, e.g. a failed enable resets it to off.
                    view.setLoading(!enabled);
                    // A permission refusal closes the screen; other errors are only logged.
                    if (error instanceof PermissionException) {
                        view.finishScreen();
                    } else {
                        Timber.w(error);
                    }
                });
        DisposableKt.addTo(toggle, disposables);
    }

    @SuppressLint("CheckResult")
    private void refreshScooterLink() {
        Scooter scooter = this.scooter;
        if (scooter == null) {
            return;
        }

        Disposable checkLink = scooterRepository.isActive(scooter.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showLoading2())
                .doFinally(() -> view.hideLoading2())
                .subscribe(linked -> {
                    if (!linked) {
                        view.hideScooterDetail();
                    }
}, error -> {
                    if (error instanceof PermissionException) {
                        view.finishScreen();
}
});

        DisposableKt.addTo(checkLink, disposables);
    }

    /**
     * Picks the message from connectivity at the moment of failure: offline gives the no-internet
     * error, online the generic one.
     */
    private void retryInternetCheck() {
        if (!internetManager.isConnected()) {
            view.showNoInternetError2();
        } else {
            view.showGenericError();
        }
    }

    /**
     * Also called from the profile fetch in loadScooter; unlinkScooter reads the value when it
     * builds its request.
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
