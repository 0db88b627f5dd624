/*
 * Loads one scooter for the sharing screen and reports the outcome to ScooterSharingView.
 * setScooterId must be called before loadScooter, which fetches the scooter by that id, shows the
 * loading indicator only until a first success, hides it when the request ends either way, and
 * passes the scooter to the view. On failure it logs the error and shows the internet error or a
 * generic one, depending on InternetManager's connectivity state. clear disposes all pending
 * requests.
 */
package co.dorsara.silence.ui.activity.scooterSharing;

import android.content.Context;

import co.dorsara.silence.domain.model.Scooter;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.auth.ScooterService;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

public final class ScooterSharingPresenter {

    private String scooterId;
    private Scooter scooter;
    // Set once the scooter has been loaded, so later reloads don't show the loading indicator.
    private boolean loaded;
    private final ScooterSharingView view;
    private final ScooterApi scooterRepository;
    private final InternetManager internetManager;
    private final ScooterService analyticsManager;
    private final UserApi userRepository;
    private final CompositeDisposable disposables;

    public ScooterSharingPresenter(final ScooterSharingView view,
                                   final ScooterApi scooterRepository,
                                   final InternetManager internetManager,
                                   final ScooterService analyticsManager,
                                   final Context context,
                                   final UserApi userRepository) {
        this.view = view;
        this.scooterRepository = scooterRepository;
        this.internetManager = internetManager;
        this.analyticsManager = analyticsManager;
        this.userRepository = userRepository;
        this.disposables = new CompositeDisposable();
    }

    private void handleError() {
        final Boolean connected = internetManager.isConnected();
        // When offline, the user gets the internet message; when connected, any failure shows the
        // generic message.
        if (!connected) {
            view.showInternetError();
        } else {
            view.showGenericError();
        }
    }

    public void clear() {
        disposables.dispose();
    }

    public void setScooterId(final String scooterId) {
        this.scooterId = scooterId;
    }

    public void loadScooter() {
        final Disposable subscription = scooterRepository.getScooterById(scooterId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (!loaded) {
                        view.showLoading();
                    }
                })
                .doAfterTerminate(view::hideLoading)
                .doAfterSuccess(loadedScooter -> loaded = true)
                .subscribe(loadedScooter -> {
                       scooter = loadedScooter;
                       view.showScooter(loadedScooter);
                   },
                   throwable -> {
                    timber.log.Timber.w(throwable);
                    handleError();
                });
        // Adding the subscription to disposables lets clear cancel a request still in flight.
        // After clear, a new load is disposed immediately.
        DisposableKt.addTo(subscription, disposables);
    }
}
