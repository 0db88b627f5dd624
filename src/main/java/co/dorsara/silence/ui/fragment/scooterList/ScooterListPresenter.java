/*
 * Fetches the user and the scooters as a zipped pair, splits the scooters into owned and
 * shared-to-me lists, and shows them through ScooterListView on the Android main thread. A first
 * loadScooters runs the profile-plus-getScooters pair, then the loadUser-plus-getAllScooters pair
 * once that ends; later calls run only the second pair, until onViewCreated re-arms the first. All
 * subscriptions share one CompositeDisposable, which onDestroy disposes and replaces.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.auth.ScooterService;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class ScooterListPresenter {

    private final ScooterService analyticsManager;
    private final ScooterListView view;
    private final UserApi userRepository;
    private final ScooterApi scooterRepository;
    /**
     * Not final because onDestroy swaps in a new one; a disposed CompositeDisposable immediately
     * disposes anything added later, so reusing it would cancel every later load.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


    private boolean firstLoad = true;

    /**
     * Creates the scooter list presenter.
     *  @param view the View to be rendered
     * @param userRepository user repository manager
     * @param scooterRepository scooter repository manager
     * @param analyticsManager analytics manager
     */
    public ScooterListPresenter(final ScooterListView view, final UserApi userRepository,
                                final ScooterApi scooterRepository,
                                final ScooterService analyticsManager) {
        this.view = view;
        this.userRepository = userRepository;
        this.scooterRepository = scooterRepository;
        this.analyticsManager = analyticsManager;
    }

    private void loadUserAndScooters() {
        // Zip waits for both Singles; if either fails, nothing renders and LoadErrorLogger logs
        // the error through Timber.
        final io.reactivex.disposables.Disposable disposable = io.reactivex.rxkotlin.Singles.INSTANCE.zip(userRepository.loadUser(),
                scooterRepository.getAllScooters())
                .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                .subscribe(
                        result -> renderScooters(result.getFirst(), result.getSecond()),
                        LoadErrorLogger.INSTANCE);
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, disposables);
    }

    private void renderScooters(final User user, final List<Scooter> scooters) {
        // setRefreshing(false) is called only on this branch; an empty list shows the empty state
        // and leaves the refresh indicator as it was.
        if (!scooters.isEmpty()) {
            view.setRefreshing(false);
            List<Scooter> ownedScooter = scooters.stream()
                    .filter(scooter -> !scooter.getSharedToMe())
                    .collect(Collectors.toList());

            view.showOwnedScooters(ownedScooter, user);
            // Shared scooters are listed only when the user is present, since the expiry check
            // needs the user's email; requireNonNull throws if that email is null. Example: A
            // owned, B shared and unexpired, C shared and expired gives owned [A] and shared [B].
            if (user != null) {
                List<Scooter> ownerScooter = scooters.stream()
                        .filter(scooter -> scooter.getSharedToMe()
                                && !scooter.isExpired(Objects.requireNonNull(user.getEmail())))
                        .collect(Collectors.toList());
                view.showSharedScooters(ownerScooter, user);
            }
        } else {
            view.showEmptyState();
        }

        scooters.forEach(scooter -> {
            Number odometer = scooter.getOdometer();
            if (odometer != null) {
                int odometerDist = odometer.intValue();
            }
        });
    }

    public void removeScooter(Scooter scooter) {
        analyticsManager.updateScooterLocation(scooter);
        view.showScooterRemoved(scooter.getId());
    }

    /**
     * Loads the scooter list.
     */
    public void loadScooters() {
        if (firstLoad) {
            // doFinally fires after success or error, so the second load still runs when the first
            // pair fails; firstLoad is cleared right after subscribing, not on completion.
            final io.reactivex.disposables.Disposable disposable = io.reactivex.rxkotlin.Singles.INSTANCE.zip(userRepository.getProfile(), scooterRepository.getScooters())
                    .observeOn(scheduler.android.AndroidSchedulers.mainThread())
                    .doFinally(this::loadUserAndScooters)
                    .subscribe(
                            result -> renderScooters(result.getFirst(), result.getSecond()),
                            ActionErrorLogger.INSTANCE);
            io.reactivex.rxkotlin.DisposableKt.addTo(disposable, disposables);
            firstLoad = false;
        } else {
            loadUserAndScooters();
        }
    }

    /**
     * A new view starts again from the cached list.
     */
    public void onViewCreated() {
        firstLoad = true;
    }

    public void onDestroy() {
        disposables.dispose();
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

}
