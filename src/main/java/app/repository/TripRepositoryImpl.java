/*
 * Gets a single trip or a page of trips for a scooter from the trip server as RxJava Singles
 * subscribed on the io scheduler. While isMock is set, both methods instead emit fixed sample data
 * built in place, with no server call.
 */
package app.repository;

import app.remote.api.TripApi;

import co.dorsara.silence.domain.model.Trips;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

/**
 * Repository to get trip information from the trip server
 */
public final class TripRepositoryImpl implements TripApi {

    private final api.TripApi tripServer;
    /**
     * Starts out false and is read on every call, so both methods switch to sample data only when
     * it is set.
     */
    private boolean isMock;

    public TripRepositoryImpl(final api.TripApi tripServer) {
        this.tripServer = tripServer;
    }

    @Override
    public Single<co.dorsara.silence.domain.model.Trip> getTrip(final String scooterId, final String tripId) {
        if (isMock) {
            // Both Date arguments take the current time when getTrip is called, so every
            // subscription to this Single sees the same timestamps; an empty ArrayList is the last
            // constructor argument.
            Single single = Single.just(new co.dorsara.silence.domain.model.Trip(
                    "135324",
                    new Date(),
                    new Date(),
                    20.0f,
                    10f,
                    300f,
                    80f,
                    72f,
                    55f,
                    "Home",
                    "Office",
                    new ArrayList<>()
            ));
            return single;
        }
        // Both arguments pass through unchanged; the request runs on the io pool only once it is
        // subscribed.
        Single<co.dorsara.silence.domain.model.Trip> trip = tripServer.getTrip(scooterId, tripId).subscribeOn(Schedulers.io());
        return trip;
    }

    @Override
    public Single<Trips> getTrips(final String scooterId, final String tripId) {
        if (isMock) {
            // Three sample trips that differ only in id and the two place strings, wrapped in
            // Trips with 10 as its second argument. Unlike the server branch, this Single has no
            // subscribeOn and emits on the subscribing thread.
            Single single = Single.just(new Trips(kotlin.collections.CollectionsKt.arrayListOf(new co.dorsara.silence.domain.model.Trip[]{
                    new co.dorsara.silence.domain.model.Trip(
                            "135324",
                            new Date(),
                            new Date(),
                            20.0f,
                            10f,
                            300f,
                            80f,
                            72f,
                            55f,
                            "Home",
                            "Office",
                            new ArrayList<>()
                    ),
                    new co.dorsara.silence.domain.model.Trip(
                            "54343",
                            new Date(),
                            new Date(),
                            20.0f,
                            10f,
                            300f,
                            80f,
                            72f,
                            55f,
                            "Home 2",
                            "Office 2",
                            new ArrayList<>()
                    ),
                    new co.dorsara.silence.domain.model.Trip(
                            "16524",
                            new Date(),
                            new Date(),
                            20.0f,
                            10f,
                            300f,
                            80f,
                            72f,
                            55f,
                            "Home 3",
                            "Office 3",
                            new ArrayList<>()
                    )}),
                    10
            ));
            return single;
        }
        Single<Trips> trips = tripServer.getTrips(scooterId, tripId).subscribeOn(Schedulers.io());
        return trips;
    }

}
