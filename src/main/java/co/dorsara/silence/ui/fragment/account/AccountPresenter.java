/*
 * Drives the account screen: it loads the user together with the scooter list to show the user and
 * a total distance, keeps the latest battery service for openBatteryService and
 * refreshBatteryService, and runs account deletion and session clearing with loading feedback.
 * Every subscription observes on the Android main thread and goes into one CompositeDisposable
 * that onDestroy clears. Loading begins with start: its first call runs a getProfile plus
 * getScooters load and then loadProfile, and later calls run loadProfile directly.
 */
package co.dorsara.silence.ui.fragment.account;

import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.BatteryServiceStatus;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import app.auth.ScooterService;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AccountPresenter {
    /**
     * Latest value from batteryRepository; null until a load emits one, and read by
     * openBatteryService and refreshBatteryService.
     */
    private BatteryService batteryService;
    private final ScooterService analyticsManager;
    /**
     * True until the first start call, which switches it off right after subscribing; it selects
     * the first-load path in start.
     */
    private boolean firstLoad;
    private final ScooterApi scooterRepository;
    private final UserApi userRepository;
    private final AccountView view;
    /**
     * clear() disposes the current subscriptions but, unlike dispose(), leaves the container able
     * to take new ones after onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private final app.remote.api.ScooterActionApi batteryRepository;

    public AccountPresenter(AccountView view, UserApi userRepository, ScooterApi scooterRepository, ScooterService analyticsManager, app.remote.api.ScooterActionApi batteryRepository) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(scooterRepository, "scooterRepository");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        this.view = view;
        this.userRepository = userRepository;
        this.scooterRepository = scooterRepository;
        this.analyticsManager = analyticsManager;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.batteryRepository = batteryRepository;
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
     * Runs two independent loads: the battery service, stored without telling the view, and the
     * user with all scooters, zipped into a pair for presentProfile. Errors in either load only
     * reach the logging consumer.
     */
    private final void loadProfile() {
        // The battery service is loaded again with the profile, so its detail shows the current status.
        io.reactivex.rxkotlin.DisposableKt.addTo(batteryRepository.getBatteryService().observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe(service -> this.batteryService = service, AccountPresenterProfileErrorConsumer.INSTANCE), this.disposables);
        // zip emits once both Singles succeed; if either fails, nothing is shown.
        io.reactivex.disposables.Disposable disposable = io.reactivex.rxkotlin.Singles.INSTANCE.zip(this.userRepository.getUser(), this.scooterRepository.getAllScooters()).observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            public final void accept(Pair<User, ? extends List<Scooter>> result) {
                AccountPresenter accountPresenter = AccountPresenter.this;
                User user = result.getFirst();
                Object scooters = result.getSecond();
                Intrinsics.checkNotNullExpressionValue(scooters, "result.second");
                AccountPresenter.onProfileLoaded(accountPresenter, user, (List) scooters);
            }

            // The Consumer is raw, so this bridge casts each item to Pair for the typed accept
            // above.
            @Override
            public void accept(Object o) {
                accept((Pair) o);
            }
        }, AccountPresenterProfileErrorConsumer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.getProfil…     }, { Timber.w(it) })");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    /**
     * Shows the user, then totals the scooters' odometers, skipping nulls, and passes the total
     * times 1000 plus a derived double to showScooterStats; an empty list gives 0 and 0.0.
     */
    private final void presentProfile(User user, List<Scooter> scooters) {
        this.view.showUser(user);
        float totalDistance = 0.0f;
        for (Scooter scooter : scooters) {
            Number odometer = scooter.getOdometer();
            if (odometer != null) {
                // intValue drops fractions: odometers 12.7 and 3.4 add up to 12 + 3 = 15.
                totalDistance += (float) odometer.intValue();
            }
        }
        // Example: a total of 15 becomes 15000, and the second argument is 15000 × 0.10522 =
        // 1578.3, computed in double.
        float totalDistanceMeters = totalDistance * 1000;
        this.view.showScooterStats(totalDistanceMeters, ((double) totalDistanceMeters) * 0.10522d);
    }

    /**
     * Removes the account with a loading indicator around the call; success leads to
     * onAccountDeleted and failure to showError. The subscribe handlers are empty because the doOn
     * steps already act on each outcome, and the error handler keeps RxJava from routing the error
     * to its global handler.
     */
    public void deleteAccount() {
        io.reactivex.disposables.Disposable disposable = this.userRepository.removeAccount().observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable subscription) {
                AccountPresenter.viewOf(AccountPresenter.this).showLoading();
            }
        }).doOnTerminate(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                AccountPresenter.viewOf(AccountPresenter.this).hideLoading();
            }
        }).doOnComplete(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                AccountPresenter.viewOf(AccountPresenter.this).onAccountDeleted();
            }
        }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                AccountView viewOf = AccountPresenter.viewOf(AccountPresenter.this);
                Intrinsics.checkNotNullExpressionValue(it, "it");
                viewOf.showError(it);
            }
        }).subscribe(() -> { }, throwable -> { });
        Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.delete()\n…\n            .subscribe()");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    /**
     * Calls startLocationUpdates and navigates to login; no stored data is cleared here.
     */
    public void logout() {
        this.analyticsManager.startLocationUpdates();
        this.view.navigateToLogin();
    }

    /**
     * Stops location updates, then clears scooter data and the user session through mergeArray,
     * which completes once both Completables complete and errors on the first failure.
     */
    public void clearSession() {
        this.analyticsManager.stopLocationUpdates();
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.mergeArray(this.scooterRepository.clear(), this.userRepository.clearSession()).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable subscription) {
                AccountPresenter.viewOf(AccountPresenter.this).showLoading();
            }
        }).doAfterTerminate(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                AccountPresenter.viewOf(AccountPresenter.this).onSessionCleared();
            }
        }).subscribe(() -> { }, throwable -> AccountPresenter.viewOf(AccountPresenter.this).showError(throwable));
        Intrinsics.checkNotNullExpressionValue(disposable, "Completable.mergeArray(\n…\n            .subscribe()");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    /**
     * Disposes pending loads, deletion and clearing so their callbacks no longer reach the view.
     */
    public void onDestroy() {
        this.disposables.clear();
    }

    /**
     * Hands the stored service, which may be null, to bindBatteryService. It then shows the
     * no-service state when none has loaded or its status is CANCELLED, and shows the service
     * otherwise.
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
            Intrinsics.checkNotNull(batteryService3);
            accountView.showBatteryService(batteryService3);
        }
    }

    /**
     * Re-shows the stored service only when show is true and one has loaded; CANCELLED status is
     * not checked, and nothing is shown otherwise.
     */
    public void refreshBatteryService(boolean show) {
        BatteryService batteryService2 = this.batteryService;
        if (batteryService2 != null && show) {
            AccountView accountView = this.view;
            Intrinsics.checkNotNull(batteryService2);
            accountView.showBatteryService(batteryService2);
        }
    }

    public void start() {
        if (this.firstLoad) {
            // doFinally runs when this stream succeeds, fails or is disposed, and then calls
            // loadProfile, which loads the battery service and the user with getUser and
            // getAllScooters.
            io.reactivex.disposables.Disposable disposable = io.reactivex.rxkotlin.Singles.INSTANCE.zip(this.userRepository.getProfile(), this.scooterRepository.getScooters()).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doFinally(new io.reactivex.functions.Action() {
                @Override
                public final void run() {
                    AccountPresenter.reloadProfile(AccountPresenter.this);
                }
            }).subscribe(new io.reactivex.functions.Consumer() {
                public final void accept(Pair<User, ? extends List<Scooter>> result) {
                    AccountPresenter accountPresenter = AccountPresenter.this;
                    User user = result.getFirst();
                    Object scooters = result.getSecond();
                    Intrinsics.checkNotNullExpressionValue(scooters, "result.second");
                    AccountPresenter.onProfileLoaded(accountPresenter, user, (List) scooters);
                }

                @Override
                public void accept(Object o) {
                    accept((Pair) o);
                }
            }, AccountPresenterStartErrorConsumer.INSTANCE);
            Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.getProfil….w(it)\n                })");
            io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
            // Cleared right after subscribing, so a second start before the first load finishes
            // already goes to loadProfile.
            this.firstLoad = false;
            return;
        }
        loadProfile();
    }
}
