/*
 * Drives the scooter power toggle behind a biometric check. showBiometricsPrompt runs the
 * authenticator, and on success it refreshes scooters, shows progress and starts
 * fetchScooterAndTogglePower. That method loads the scooter whose id was set by setScooterId,
 * reads its power state, and then either disconnects it or pings it. Results and errors reach the
 * view on the Android main thread, and every subscription goes into one CompositeDisposable that
 * clear disposes.
 */
package co.dorsara.silence.ui.activity.scooterPowerControl;

import androidx.fragment.app.FragmentActivity;

import app.remote.api.ScooterApi;
import app.auth.BiometricAuthenticator;
import app.auth.BiometricsCancelledException;
import app.auth.ScooterService;

import io.reactivex.Single;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Pair;

public final class ScooterPowerControlPresenter {

    private final ScooterPowerControlView view;
    private final ScooterApi scooterRepository;
    private final ScooterService analyticsManager;
    private final BiometricAuthenticator biometricsManager;
    /**
     * Once clear has disposed it, any subscription added later is disposed at once, so the
     * presenter cannot be reused after clear.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Must be set through setScooterId before authentication succeeds, because the fetch reads it
     * only at that point.
     */
    private String scooterId;

    public ScooterPowerControlPresenter(final ScooterPowerControlView view,
                                 final ScooterApi scooterRepository,
                                 final ScooterService analyticsManager,
                                 final BiometricAuthenticator biometricsManager) {
        this.view = view;
        this.scooterRepository = scooterRepository;
        this.analyticsManager = analyticsManager;
        this.biometricsManager = biometricsManager;
    }

    public void setScooterId(final String scooterId) {
        this.scooterId = scooterId;
    }

    public void showBiometricsPrompt(final FragmentActivity activity,
                              final String title,
                              final String subtitle,
                              final String negativeButton) {
        final Disposable subscription = biometricsManager
                .authenticate(activity, title, null, subtitle, negativeButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                       analyticsManager.refreshScooters();
                       view.showProgress();
                    // Biometric authentication succeeded. Perform the required action.
                    fetchScooterAndTogglePower();
                       },
                   throwable -> {
                    // A user cancel goes to onBiometricsCancelled instead of the error dialog, and
                    // any other failure is logged and shown as an error.
                    if (throwable instanceof BiometricsCancelledException) {
                        view.onBiometricsCancelled();
                    } else {
                        // Something went wrong. Show the appropriate message.
                        timber.log.Timber.w(throwable);
                        view.showErrorDialog();
                    }
                });
        DisposableKt.addTo(subscription, disposables);
    }

    private void fetchScooterAndTogglePower() {
        final Disposable subscription = scooterRepository.getScooterById(scooterId)
                .flatMap(scooter -> scooterRepository.getScooterPowerState(scooter.getId(), scooter)
                        .flatMap(powerState -> Single.just(new Pair<>(scooter, powerState)))
                )
                .flatMapCompletable(it -> {
                    // Only POWER_ON leads to endRide and disconnect. Every other state falls to
                    // default and triggers connectScooter and ping.
                    switch (it.getSecond()) {
                        case POWER_ON:
                            analyticsManager.endRide(it.getFirst());
                            return scooterRepository.disconnect(it.getFirst().getId());
                        default:
                            analyticsManager.connectScooter(it.getFirst());
                            return scooterRepository.ping(it.getFirst().getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onPowerToggled,
                   throwable -> {
                    timber.log.Timber.w(throwable);
                    view.showErrorDialog();
                       });
        DisposableKt.addTo(subscription, disposables);
    }

    public void clear() {
        disposables.dispose();
    }

}
