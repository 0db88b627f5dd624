package co.dorsara.silence.ui.activity.optionsScooter;

import app.remote.api.ScooterApi;
import app.actions.InternetManager;
import co.dorsara.silence.domain.model.Scooter;

import l.z.c.h_2;

/**
 * Scooter options screen. loadScooter must run before any top-state method, because those methods
 * read the stored scooter's id.
 */
public final class OptionsScooterPresenter {

    private final OptionsScooterView view;

    private final ScooterApi scooterRepository;

    private final InternetManager internetManager;

    /**
     * Set to true inside the top-state stream and never reset by this class.
     */
    private boolean topEnabled;

    private i.a.a0.a disposables = new i.a.a0.a();

    private Scooter scooter;

    public OptionsScooterPresenter(OptionsScooterView view, ScooterApi scooterRepository, InternetManager internetManager) {
        h_2.e(view, "view");
        h_2.e(scooterRepository, "scooterRepository");
        h_2.e(internetManager, "internetManager");

        this.view = view;
        this.scooterRepository = scooterRepository;
        this.internetManager = internetManager;
    }

    /**
     * The scooter is stored before subscribing because subscribeTopState reads its id.
     */
    public void loadScooter(Scooter scooter) {
        h_2.e(scooter, "scooter");

        this.scooter = scooter;
        view.showScooter(scooter);
        subscribeTopState();
    }

    public void refreshScooter() {
        view.showLoading();
    }

    /**
     * Requires a loaded scooter. With none stored, scooter.getId() throws NullPointerException.
     */
    public void subscribeTopState() {
        i.a.a0.b subscription = scooterRepository.isConnected(scooter.getId())
                .r(EnabledMapper.INSTANCE)
                .i(i.a.z.b.a.a())
                .c(() -> {
                    view.hideLoading2();
                })
                .b(enable -> {
                    topEnabled = true;
                })
                .k(isEnabled -> {
                    if (!topEnabled) {
                        view.showLoading2();
                    }
                    view.setTopEnabled(isEnabled);
                });
        i.a.g0.a.a(subscription, disposables);
        view.hideLoading2();
    }

    /**
     * Locks or unlocks the current scooter. Success does nothing. A failure first picks an error
     * message through updateInternetState and is then passed to s.a.a.j.
     */
    public void updateTopState(boolean enable) {
        i.a.a0.b subscription = scooterRepository.setLocked(scooter.getId(), enable)
                .C(i.a.z.b.a.a())
                .J(NoOpAction.INSTANCE, new i.a.c0.e_2<Throwable>() {
                    @Override
                    public void d(Throwable it) {
                        updateInternetState();
                        s.a.a.j(it);
                    }

                });
        i.a.g0.a.a(subscription, disposables);
    }

    /**
     * Same error handling as updateTopState, but calls setEnabled instead of setLocked.
     */
    public void updateTopValue(boolean enable) {
        i.a.a0.b subscription = scooterRepository.setEnabled(scooter.getId(), enable)
                .C(i.a.z.b.a.a())
                .J(NoOpCompletion.INSTANCE, new i.a.c0.e_2<Throwable>() {
                    @Override
                    public void d(Throwable it) {
                        updateInternetState();
                        s.a.a.j(it);
                    }

                });
        i.a.g0.a.a(subscription, disposables);
    }

    /**
     * Chooses the error by connectivity: offline shows the no-internet error, otherwise the
     * generic one.
     */
    private void updateInternetState() {
        Boolean connected = internetManager.isInternetAvailable();
        h_2.c(connected);
        // The Boolean is unboxed here, so a null from isInternetAvailable would throw
        // NullPointerException.
        if (!connected) {
            view.showNoInternetError2();
        } else {
            view.showGenericError();
        }
    }
}
