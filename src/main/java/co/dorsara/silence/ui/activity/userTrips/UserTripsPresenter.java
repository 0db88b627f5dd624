/*
 * Loads a scooter's trips page by page and shows the recent ones. start records the scooter id and
 * must come before refresh or selectTrip. Each load zips a two-second timer with the trip request,
 * so results arrive no sooner than two seconds, and they are handled on the main thread. inFlight,
 * tripsLeft and lastTripId carry the paging state between loads, and every subscription goes into
 * one CompositeDisposable that onDestroy disposes.
 */
package co.dorsara.silence.ui.activity.userTrips;

import app.remote.api.TripApi;
import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class UserTripsPresenter {
    private final UserTripsView view;
    private final TripApi tripRepository;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private String scooterId;
    /**
     * Set true on subscribe and false after success or error, so a load started while one is
     * running returns at once.
     */
    private boolean inFlight;
    /**
     * Null until the first non-empty page. After that it holds the server's count of trips left,
     * and a value of 0 or less stops further loads.
     */
    private Integer tripsLeft;
    /**
     * Id of the last trip on the latest non-empty page, sent to getTrips as the paging cursor;
     * null asks for the first page.
     */
    private String lastTripId;

    public UserTripsPresenter(UserTripsView view, TripApi tripApi) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(tripApi, "tripRepository");
        this.view = view;
        this.tripRepository = tripApi;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public final void onDestroy() {
        // A disposed CompositeDisposable also disposes anything added later, so loads started
        // after this never deliver.
        this.disposables.dispose();
    }

    public final void start(String scooterId) {
        Intrinsics.checkNotNullParameter(scooterId, "scooterId");
        this.scooterId = scooterId;
        this.loadTrips();
    }

    public final void refresh() {
        this.loadTrips();
    }

    public final void selectTrip(String tripId) {
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        // Throws if start has not set scooterId yet.
        if(this.scooterId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scooterId");
        }
        this.view.startTrip(scooterId, tripId);
    }

    private final void loadTrips() {
        synchronized(Boolean.valueOf(this.inFlight)) {
            // Skip while a request is running or when no more trips are left to page through
            if(this.inFlight || (this.tripsLeft != null && this.tripsLeft.intValue() <= 0)) {
                return;
            }

            Single timer = Single.timer(2L, TimeUnit.SECONDS);
            String currentScooterId = this.scooterId;
            if(currentScooterId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scooterId");
            }

            io.reactivex.disposables.Disposable disposable = Single.zip(timer, this.tripRepository.getTrips(currentScooterId, this.lastTripId), TripsCombiner.INSTANCE).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                @Override
                public final void accept(io.reactivex.disposables.Disposable subscription) {
                    UserTripsPresenter.this.inFlight = true;
                }
            }).doAfterTerminate(new io.reactivex.functions.Action() {
                @Override
                public final void run() {
                    UserTripsPresenter.this.inFlight = false;
                }
            }).subscribe(new io.reactivex.functions.Consumer<Trips>() {
                @Override
                public final void accept(Trips trips) {
                    if(trips.getTrips().isEmpty()) {
                        // An empty page with no cursor means the scooter has no trips at all. An
                        // empty later page changes nothing on screen.
                        if(UserTripsPresenter.this.lastTripId == null) {
                            UserTripsPresenter.this.view.showEmptyState();
                        }

                    } else {
                        UserTripsPresenter.this.view.hideEmptyState();
                        Trip lastTrip = (Trip) kotlin.collections.CollectionsKt.lastOrNull(trips.getTrips());
                        if(lastTrip != null) {
                            UserTripsPresenter.this.lastTripId = lastTrip.getId();
                        }

                        // Updated only on non-empty pages, so an empty later page leaves the count
                        // as it was.
                        UserTripsPresenter.this.tripsLeft = trips.getLeft();
                        UserTripsView userTripsView = UserTripsPresenter.this.view;
                        Collection<Trip> recentTrips = new ArrayList<>();

                        // Only trips started within the last 30 days
                        for (Trip trip : trips.getTrips()) {
                            // The cutoff is computed again for each trip. Field 5 is
                            // Calendar.DATE, so the cutoff is now minus 30 days, and because after
                            // is strict, a trip that started exactly at the cutoff is left out.
                            Calendar cal = Calendar.getInstance();
                            cal.add(5, -30);
                            Date startDate = trip.getStartDate();
                            if(startDate.after(cal.getTime())) {
                                recentTrips.add(trip);
                            }
                        }

                        // Each call passes only the current page's filtered trips; earlier pages
                        // are not sent again.
                        userTripsView.showTrips(new ArrayList<>(recentTrips));
                    }
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    // An error leaves lastTripId and tripsLeft unchanged, so the next refresh asks
                    // for the same page again.
                    UserTripsPresenter.this.view.showGenericError();
                }
            });
            Intrinsics.checkNotNullExpressionValue(disposable, "Single.zip(\n            \u2026iew.showGenericError() })");
            // Kept so that onDestroy can cancel a pending request.
            io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        }
    }

}
