package co.dorsara.silence.ui.fragment.account;

import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.BatteryServiceStatus;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import app.auth.ScooterService;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;

import java.util.List;

import l.l_2;
import l.z.c.h_2;

/**
 * Loads the user and scooters for the account screen and drives logout, session clearing, account
 * deletion and the battery service view.
 */
public final class AccountPresenter {
    private BatteryService batteryService;
    private final ScooterService analyticsManager;
    /**
     * Stays true until the first start. That call reads getCurrentUser and getScooters2, while
     * later starts use getUser and getAllScooters.
     */
    private boolean firstLoad;
    private final ScooterApi scooterRepository;
    private final UserApi userRepository;
    private final AccountView view;
    private i.a.a0.a disposables;

    public AccountPresenter(AccountView view, UserApi userRepository, ScooterApi scooterRepository, ScooterService analyticsManager) {
        h_2.e(view, "view");
        h_2.e(userRepository, "userRepository");
        h_2.e(scooterRepository, "scooterRepository");
        h_2.e(analyticsManager, "analyticsManager");
        this.view = view;
        this.userRepository = userRepository;
        this.scooterRepository = scooterRepository;
        this.analyticsManager = analyticsManager;
        this.disposables = new i.a.a0.a();
        this.firstLoad = true;
    }

    // Accessors used by the anonymous callbacks.
    public static final void reloadProfile(AccountPresenter presenter) {
        presenter.loadProfile();
    }

    public static final AccountView viewOf(AccountPresenter presenter) {
        return presenter.view;
    }

    public static final void onProfileLoaded(AccountPresenter presenter, User user, List list) {
        presenter.presentProfile(user, list);
    }

    /**
     * Combines getUser and getAllScooters and hands the pair to presentProfile. Errors go to
     * AccountPresenterProfileErrorConsumer, and the view is not told of them.
     */
    private final void loadProfile() {
        i.a.a0.b disposable = i.a.g0.c.a(this.userRepository.getUser(), this.scooterRepository.getAllScooters()).w(i.a.z.b.a.a()).E(new i.a.c0.e_2() {
            public final void d(l_2<User, ? extends List<Scooter>> result) {
                AccountPresenter accountPresenter = AccountPresenter.this;
                User user = result.c();
                Object scooters = result.d();
                h_2.d(scooters, "result.second");
                AccountPresenter.onProfileLoaded(accountPresenter, user, (List) scooters);
            }

            @Override
            public void d(Object o) {
                d((l_2) o);
            }
        }, AccountPresenterProfileErrorConsumer.INSTANCE);
        h_2.d(disposable, "userRepository.getProfil…     }, { Timber.w(it) })");
        i.a.g0.a.a(disposable, this.disposables);
    }

    /**
     * Shows the user, then sums the odometers. Null odometers are skipped and intValue drops
     * fractions: odometers of 12.7, 3 and null give 15, shown as 15000 and 15000 × 0.10522 =
     * 1578.3. An empty list shows 0 and 0.
     */
    private final void presentProfile(User user, List<Scooter> scooters) {
        this.view.showUser(user);
        float totalDistance = 0.0f;
        for (Scooter scooter : scooters) {
            Number odometer = scooter.getOdometer();
            if (odometer != null) {
                totalDistance += (float) odometer.intValue();
            }
        }
        float totalDistanceMeters = totalDistance * 1000;
        this.view.showScooterStats(totalDistanceMeters, ((double) totalDistanceMeters) * 0.10522d);
    }

    /**
     * Drives the view through showLoading and hideLoading, then either onAccountDeleted or
     * showError with the failure.
     */
    public void deleteAccount() {
        i.a.a0.b disposable = this.userRepository.refreshToken().C(i.a.z.b.a.a()).t(new i.a.c0.e_2<i.a.a0.b>() {
            @Override
            public final void d(i.a.a0.b subscription) {
                AccountPresenter.viewOf(AccountPresenter.this).showLoading();
            }
        }).u(new i.a.c0.a() {
            @Override
            public final void run() {
                AccountPresenter.viewOf(AccountPresenter.this).hideLoading();
            }
        }).q(new i.a.c0.a() {
            @Override
            public final void run() {
                AccountPresenter.viewOf(AccountPresenter.this).onAccountDeleted();
            }
        }).r(new i.a.c0.e_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                AccountView viewOf = AccountPresenter.viewOf(AccountPresenter.this);
                h_2.d(it, "it");
                viewOf.showError(it);
            }
        }).H();
        h_2.d(disposable, "userRepository.delete()\n…\n            .subscribe()");
        i.a.g0.a.a(disposable, this.disposables);
    }

    /**
     * Only starts location updates and navigates, so stored user and scooter data stay.
     * clearSession is the path that clears them.
     */
    public void logout() {
        this.analyticsManager.startLocationUpdates();
        this.view.navigateToLogin();
    }

    /**
     * Stops location updates before clearing both the scooter store and the user store. The view
     * shows loading and later gets onSessionCleared.
     */
    public void clearSession() {
        this.analyticsManager.stopLocationUpdates();
        i.a.a0.b disposable = i.a.b.B(this.scooterRepository.clear(), this.userRepository.clearSession()).C(i.a.z.b.a.a()).t(new i.a.c0.e_2<i.a.a0.b>() {
            @Override
            public final void d(i.a.a0.b subscription) {
                AccountPresenter.viewOf(AccountPresenter.this).showLoading();
            }
        }).o(new i.a.c0.a() {
            @Override
            public final void run() {
                AccountPresenter.viewOf(AccountPresenter.this).onSessionCleared();
            }
        }).H();
        h_2.d(disposable, "Completable.mergeArray(\n…\n            .subscribe()");
        i.a.g0.a.a(disposable, this.disposables);
    }

    public void onDestroy() {
    }

    /**
     * bindBatteryService runs before the null check, so it receives null when no service is known.
     * A null or CANCELLED service shows the empty state.
     */
    public void openBatteryService() {
        this.analyticsManager.bindBatteryService(this.batteryService);
        BatteryService batteryService2 = this.batteryService;
        if (batteryService2 == null) {
            this.view.showNoBatteryService();
        } else if (batteryService2.getStatus() == BatteryServiceStatus.CANCELLED) {
            this.view.showNoBatteryService();
        } else {
            AccountView accountView = this.view;
            BatteryService batteryService3 = this.batteryService;
            h_2.c(batteryService3);
            accountView.showBatteryService(batteryService3);
        }
    }

    /**
     * Does nothing when no service is known or when show is false. Unlike openBatteryService, it
     * never shows the empty state.
     */
    public void refreshBatteryService(boolean show) {
        BatteryService batteryService2 = this.batteryService;
        if (batteryService2 != null && show) {
            AccountView accountView = this.view;
            h_2.c(batteryService2);
            accountView.showBatteryService(batteryService2);
        }
    }

    /**
     * The first call takes the getCurrentUser/getScooters2 pair, and its callback also calls
     * loadProfile. firstLoad is cleared right after subscribing, so every later call goes straight
     * to loadProfile, even before the first result arrives.
     */
    public void start() {
        if (this.firstLoad) {
            i.a.a0.b disposable = i.a.g0.c.a(this.userRepository.getCurrentUser(), this.scooterRepository.getScooters()).w(i.a.z.b.a.a()).i(new i.a.c0.a() {
                @Override
                public final void run() {
                    AccountPresenter.reloadProfile(AccountPresenter.this);
                }
            }).E(new i.a.c0.e_2() {
                public final void d(l_2<User, ? extends List<Scooter>> result) {
                    AccountPresenter accountPresenter = AccountPresenter.this;
                    User user = result.c();
                    Object scooters = result.d();
                    h_2.d(scooters, "result.second");
                    AccountPresenter.onProfileLoaded(accountPresenter, user, (List) scooters);
                }

                @Override
                public void d(Object o) {
                    d((l_2) o);
                }
            }, AccountPresenterStartErrorConsumer.INSTANCE);
            h_2.d(disposable, "userRepository.getProfil….w(it)\n                })");
            i.a.g0.a.a(disposable, this.disposables);
            this.firstLoad = false;
            return;
        }
        loadProfile();
    }
}
