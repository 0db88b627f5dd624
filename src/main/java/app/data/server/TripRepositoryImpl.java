package app.data.server;

import api.TripApi;
import api.TripRestApi;

import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.domain.model.Trips;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Trip server client: adapts the REST interface to the TripApi facade, a page of trips at a time.
 */
public final class TripRepositoryImpl implements TripApi {
    private static final int PAGE_SIZE = 20;

    private final TripRestApi tripServerApi;

    public TripRepositoryImpl(TripRestApi tripServerAPI) {
        this.tripServerApi = tripServerAPI;
    }

    @Override
    public Single<Trip> getTrip(String scooterId, String tripId) {
        return tripServerApi.getTrip(scooterId, tripId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Trips> getTrips(String scooterId, String offset) {
        return tripServerApi.getTrips(scooterId, PAGE_SIZE, offset).subscribeOn(Schedulers.io());
    }
}
