/*
 * Drives the bind-scooter screen: it loads the user's name, fetches a scooter by a scanned number,
 * clears stored scooter and session data, and asks for camera access. Each request is an Rx stream
 * observed on the Android main thread and added to one CompositeDisposable, which clearDisposables
 * disposes. Connectivity is checked through checkConnection before a camera request and after a
 * failed scooter fetch.
 */
package co.dorsara.silence.ui.factory.bindScooter;

import android.Manifest;
import android.annotation.SuppressLint;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.permission.PermissionRequester;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;

import scheduler.android.AndroidSchedulers;

import timber.log.Timber;

public final class BindScooterPresenter  {

    private final BindScooterView view;
    private final UserApi userRepository;
    private final InternetManager internetManager;
    private final PermissionRequester permissionsManager;
    private final ScooterApi scooterRepository;
    /**
     * Shared by every request this presenter starts.
     */
    private final CompositeDisposable disposables;

    public BindScooterPresenter(BindScooterView view, UserApi userRepository, InternetManager internetManager, PermissionRequester permissionsManager, ScooterApi scooterRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.internetManager = internetManager;
        this.permissionsManager = permissionsManager;
        this.scooterRepository = scooterRepository;
        disposables = new CompositeDisposable();
    }

    public void onStart() {
    }

    // Shows the no-internet error when offline; an unknown state counts as offline.
    private boolean checkConnection() {
        boolean bool;
        Boolean isConnected = internetManager.isConnected();
        if (isConnected != null) {
            bool = isConnected;
        } else {
            bool = false;
        }
        if (!bool) view.showNoInternetError2();
        return bool;
    }

    /**
     * Call once, when the screen is torn down: after dispose, CompositeDisposable immediately
     * disposes anything added to it, so later requests from this presenter never deliver results.
     */
    public void clearDisposables() {
        disposables.dispose();
    }

    public void loadUserProfile() {
        // Failures are only logged; the view is not told when the profile cannot be loaded.
        DisposableKt.addTo(
             userRepository.loadUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    user -> {
                        // Joins first and last name with one space, so "A" and "B" give "A B"; a
                        // null part would print as "null".
                        view.showUserName(user.getName() + " " + user.getLastName());
                    },
                    error -> Timber.e(error)
                ),
             disposables
        );
    }

    @SuppressLint("CheckResult")
    public void bindScooter(String content) {
        Timber.d("Factory Number: %s", content);
        // The loading indicator is shown on subscribe and hidden after success or error.
        // doAfterTerminate does not run if the stream is disposed before it ends, so the hide call
        // is skipped in that case.
        DisposableKt.addTo(scooterRepository
                .refreshScooter(content)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showLoading2())
                .doAfterTerminate(() -> view.hideLoading2())
                .subscribe(
                        scooter -> {
                            view.showScooter(scooter);
                        },
                        error -> {
                            // Failures are logged only while online; when offline, checkConnection
                            // shows the no-internet error and the failure itself is not logged.
                            if (checkConnection()) {
                                Timber.e(error);
                            }
                        }
                ),
                disposables
        );
    }

    public void unbindScooter() {
        // mergeArray subscribes to both clears and completes only when both have finished; the
        // first error ends it. onCacheCleared runs after completion or after an error, so the view
        // is told in either case.
        DisposableKt.addTo(Completable.mergeArray(
                scooterRepository.clear(),
                userRepository.clearSession()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showLoading2())
                .doAfterTerminate(() -> view.onCacheCleared())
                .subscribe(() -> { }, error -> Timber.e(error)),
                disposables
        );
    }

    public void requestCameraPermission() {
        // When offline the permission is never requested, and the user sees only the no-internet
        // error.
        if (!checkConnection()) return;
        DisposableKt.addTo(permissionsManager.requestPermission(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> view.onCameraPermissionGranted(), error -> view.showPermissionError()),
                this.disposables
        );
    }
}
