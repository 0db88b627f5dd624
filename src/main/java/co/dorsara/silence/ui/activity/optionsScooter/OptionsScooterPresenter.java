/*
 * Presenter for the scooter options screen that reads and changes a scooter's state through
 * ScooterApi and reports results to OptionsScooterView. loadScooter must run first: it stores the
 * scooter whose id every later call uses and starts the subscription to its connection state. Lock
 * and enable requests share one failure path, which checks connectivity to choose between a
 * no-internet error and a generic error. All three subscription sites add to one
 * CompositeDisposable, and results are delivered on the Android main thread.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

import app.remote.api.ScooterApi;
import app.actions.InternetManager;
import co.dorsara.silence.domain.model.Scooter;

import kotlin.jvm.internal.Intrinsics;

public final class OptionsScooterPresenter {

    private final OptionsScooterView view;

    private final ScooterApi scooterRepository;

    private final InternetManager internetManager;

    /**
     * Starts false and is set to true after the first delivered value. No shown code sets it back,
     * so only the first delivery shows the secondary loader.
     */
    private boolean topEnabled;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Null until loadScooter runs. The subscribe and update methods read its id, so calling them
     * earlier throws.
     */
    private Scooter scooter;

    public OptionsScooterPresenter(OptionsScooterView view, ScooterApi scooterRepository, InternetManager internetManager) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(scooterRepository, "scooterRepository");
        Intrinsics.checkNotNullParameter(internetManager, "internetManager");

        this.view = view;
        this.scooterRepository = scooterRepository;
        this.internetManager = internetManager;
    }

    public void loadScooter(Scooter scooter) {
        Intrinsics.checkNotNullParameter(scooter, "scooter");

        this.scooter = scooter;
        view.showScooter(scooter);
        // Subscribes only after the scooter is stored, because subscribeTopState reads its id.
        subscribeTopState();
    }

    public void refreshScooter() {
        view.showLoading();
    }

    public void subscribeTopState() {
        // EnabledMapper filters the connection result, so a false value completes without reaching
        // the subscriber.
        io.reactivex.disposables.Disposable subscription = scooterRepository.isConnected(scooter.getId())
                .flatMapMaybe(EnabledMapper.INSTANCE)
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Runs after a success, an empty completion or an error, so the secondary
                    // loader is hidden however the query ends.
                    view.hideLoading2();
                })
                .doAfterSuccess(enable -> {
                    // Runs after the subscriber callback, so on the first delivery the check below
                    // still sees false. Order on success: showLoading2, setTopEnabled(true), flag
                    // set, hideLoading2.
                    topEnabled = true;
                })
                .subscribe(isEnabled -> {
                    // True only for the first value delivered during this presenter's life.
                    if (!topEnabled) {
                        view.showLoading2();
                    }
                    // isEnabled is always true here, because EnabledMapper drops false values.
                    view.setTopEnabled(isEnabled);
                });
        // Kept in the shared CompositeDisposable alongside the lock and enable requests.
        io.reactivex.rxkotlin.DisposableKt.addTo(subscription, disposables);
        // Hides the secondary loader as soon as the subscription is set up, independently of the
        // later hide in doAfterTerminate.
        view.hideLoading2();
    }

    /**
     * Locks or unlocks the current scooter. Success does nothing. A failure first picks an error
     * message through updateInternetState and is then passed to Timber.w.
     */
    public void updateTopState(boolean enable) {
        // The flag goes to setLocked. observeOn makes the error consumer run on the main thread,
        // where it touches the view.
        io.reactivex.disposables.Disposable subscription = scooterRepository.setLocked(scooter.getId(), enable)
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .subscribe(NoOpAction.INSTANCE, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        updateInternetState();
                        timber.log.Timber.w(it);
                    }

                });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscription, disposables);
    }

    /**
     * Same shape as updateTopState, but sends the flag to setEnabled. Success is ignored; a
     * failure shows a connectivity-dependent error and then logs a warning.
     */
    public void updateTopValue(boolean enable) {
        io.reactivex.disposables.Disposable subscription = scooterRepository.setEnabled(scooter.getId(), enable)
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .subscribe(NoOpCompletion.INSTANCE, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) {
                        updateInternetState();
                        timber.log.Timber.w(it);
                    }

                });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscription, disposables);
    }

    /**
     * Chooses the error shown after a failed request: the no-internet message when the manager
     * reports no connection, the generic one otherwise.
     */
    private void updateInternetState() {
        Boolean connected = internetManager.isInternetAvailable();
        // A null answer from the manager throws here instead of being treated as offline.
        Intrinsics.checkNotNull(connected);
        if (!connected) {
            view.showNoInternetError2();
        } else {
            view.showGenericError();
        }
    }
}
