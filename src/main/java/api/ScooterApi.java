package api;

import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;

import i.a.t;

import java.util.List;

/**
 * Calls are keyed by scooterId; the frame-based ones take their frame value under that same name.
 */
public interface ScooterApi {
    t<List<Scooter>> getScooters();

    i.a.b unlockScooter(final java.lang.String scooterId);

    t<Scooter> claimScooterByFrame(final String scooterId, final java.lang.String claimSecret);

    i.a.b stopScooter(final String scooterId);

    i.a.b setScooterName(final String scooterId, final java.lang.String scooterName);

    /**
     * Sends all editable fields at once; locationLastUpdated travels with them as a string.
     */
    t<Scooter> updateScooter(final String scooterId, final String scooterName, final String scooterColor,
                             final String scooterModel, final boolean alarm, final String locationLastUpdated);

    t<Scooter> getScooter(final String scooterId);

    /**
     * Removes the share for userEmail; locationLastUpdated is passed as a string.
     */
    t<Scooter> unshareScooter(final String scooterId, final String userEmail,
                              final String locationLastUpdated);

    i.a.b removeScooter(final String scooterId);

    i.a.b startScooter(final java.lang.String scooterId);

    i.a.b setScooterAlarm(final String scooterId, final boolean active);

    i.a.b lockScooter(final java.lang.String scooterId);

    t<Scooter> getScooterByFrame(final java.lang.String scooterId);

    t<ScooterRsdk> createScooterRsdk(final String scooterId);

    t<Scooter> claimScooter(final java.lang.String scooterId, final String userEmail,
                            final String claimSecret);

    t<ScooterRsdk> getScooterRsdk(final String scooterId);

    i.a.b turnOnScooter(final String scooterId);

    i.a.b freeScooter(final String s);


    i.a.b updateScooterShare(final String scooterId, final String scooterName);

    /**
     * Requesting a code needs the scooter model as well as the id.
     */
    t<ResultServer> requestScooterCode(final String scooterId, final String scooterModel);

    i.a.b turnOffScooter(final String scooterId);
}
