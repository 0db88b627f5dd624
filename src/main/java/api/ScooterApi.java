/*
 * Declares the scooter operations the app calls, without tying them to any transport: listing,
 * fetching, claiming, freeing, sharing, renaming, alarm, lock and power commands, and remote SDK
 * data. Operations that only need to succeed return Completable, and those that hand back data
 * return Single.
 */
package api;

import io.reactivex.Completable;

import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;

import io.reactivex.Single;

import java.util.List;

public interface ScooterApi {
    Single<List<Scooter>> getScooters();

    Completable unlockScooter(final java.lang.String scooterId);

    Single<Scooter> claimScooterByFrame(final String scooterId, final java.lang.String claimSecret);

    Completable stopScooter(final String scooterId);

    Completable setScooterName(final String scooterId, final java.lang.String scooterName);

    /**
     * Takes every editable field, the alarm flag and the location timestamp in one call, and
     * yields the resulting Scooter.
     */
    Single<Scooter> updateScooter(final String scooterId, final String scooterName, final String scooterColor,
                             final String scooterModel, final boolean alarm, final String locationLastUpdated);

    Single<Scooter> getScooter(final String scooterId);

    /**
     * Stops sharing the scooter with the user who has the given email, passes the location
     * timestamp along, and yields the updated scooter.
     */
    Single<Scooter> unshareScooter(final String scooterId, final String userEmail,
                              final String locationLastUpdated);

    Completable removeScooter(final String scooterId);

    Completable startScooter(final java.lang.String scooterId);

    Completable setScooterAlarm(final String scooterId, final boolean active);

    Completable lockScooter(final java.lang.String scooterId);

    Single<Scooter> getScooterByFrame(final java.lang.String scooterId);

    Single<ScooterRsdk> createScooterRsdk(final String scooterId);

    /**
     * Claims by id with the user's email and the claim secret, whereas claimScooterByFrame takes
     * only the secret.
     */
    Single<Scooter> claimScooter(final java.lang.String scooterId, final String userEmail,
                            final String claimSecret);

    Single<ScooterRsdk> getScooterRsdk(final String scooterId);

    Completable turnOnScooter(final String scooterId);

    Completable freeScooter(final String s);


    Completable updateScooterShare(final String scooterId, final String scooterName);

    /**
     * Yields a ResultServer for the scooter and needs its model as well as its id.
     */
    Single<ResultServer> requestScooterCode(final String scooterId, final String scooterModel);

    Completable turnOffScooter(final String scooterId);
}
