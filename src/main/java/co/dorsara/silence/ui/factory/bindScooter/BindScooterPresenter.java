package co.dorsara.silence.ui.factory.bindScooter;

import android.Manifest;
import android.annotation.SuppressLint;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.permission.PermissionRequester;

public final class BindScooterPresenter  {

    private final BindScooterView view;
    private final UserApi userRepository;
    private final InternetManager internetManager;
    private final PermissionRequester permissionsManager;
    private final ScooterApi scooterRepository;
    /**
     * Every subscription below is registered with this one field.
     */
    private final i.a.a0.a disposables;

    public BindScooterPresenter(BindScooterView view, UserApi userRepository, InternetManager internetManager, PermissionRequester permissionsManager, ScooterApi scooterRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.internetManager = internetManager;
        this.permissionsManager = permissionsManager;
        this.scooterRepository = scooterRepository;
        disposables = new i.a.a0.a();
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
     * Disposes the shared field that every request in this presenter is registered with.
     */
    public void clearDisposables() {
        disposables.dispose();
    }

    public void loadUserProfile() {
        i.a.g0.a.a(
             userRepository.loadUser()
                .w(i.a.z.b.a.a())
                .E(
                    user -> {
                        // Joins first and last name with one space, e.g. "Ann" and "Lee" give "Ann
                        // Lee"; a null part shows as the text null.
                        view.showUserName(user.getName() + " " + user.getLastName());
                    },
                    error -> s.a.a.d(error)
                ),
             disposables
        );
    }

    @SuppressLint("CheckResult")
    public void bindScooter(String content) {
        // Logs the scanned content as the factory number before the lookup starts.
        s.a.a.a("Factory Number: %s", content);
        i.a.g0.a.a(scooterRepository
                .refreshScooter(content)
                .w(i.a.z.b.a.a())
                .k(disposable -> view.showLoading2())
                .h(() -> view.hideLoading2())
                .E(
                        scooter -> {
                            view.showScooter(scooter);
                        },
                        error -> {
                            // Logs only when online; when offline, checkConnection has already
                            // shown the no-internet error instead.
                            if (checkConnection()) {
                                s.a.a.d(error);
                            }
                        }
                ),
                disposables
        );
    }

    public void unbindScooter() {
        // Clears both the scooter data and the user session; onCacheCleared is the only completion
        // callback, and no hideLoading2 follows.
        i.a.g0.a.a(i.a.b.B(
                scooterRepository.clear(),
                userRepository.clearSession()
        )
                .C(i.a.z.b.a.a())
                .t(disposable -> view.showLoading2())
                .o(() -> view.onCacheCleared())
                .H(),
                disposables
        );
    }

    public void requestCameraPermission() {
        // Checks the network first; when offline, the camera permission is never requested.
        if (!checkConnection()) return;
        i.a.g0.a.a(permissionsManager.requestPermission(Manifest.permission.CAMERA)
                .C(i.a.z.b.a.a())
                .J(() -> view.onCameraPermissionGranted(), error -> view.showPermissionError()),
                this.disposables
        );
    }
}
