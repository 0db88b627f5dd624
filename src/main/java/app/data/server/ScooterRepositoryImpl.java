package app.data.server;

import api.ScooterApi;
import api.ScooterRequestApi;

import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;
import co.dorsara.silence.infrastructure.networking.request.ClaimSecretRequest;
import co.dorsara.silence.infrastructure.networking.request.CommandRequest;
import co.dorsara.silence.infrastructure.networking.request.FreeScooterRequest;
import co.dorsara.silence.infrastructure.networking.request.ScooterCommands;
import co.dorsara.silence.infrastructure.networking.request.SetScooterAlarmRequest;
import co.dorsara.silence.infrastructure.networking.request.SetScooterNameRequest;
import co.dorsara.silence.infrastructure.networking.request.ShareScooterRequest;
import co.dorsara.silence.infrastructure.networking.request.TimestampRequest;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Scooter server client: adapts the REST interface to the ScooterApi facade. Reads that must see
 * the scooter's live state go through the non-cache client; the others may be answered from the
 * cache.
 */
public final class ScooterRepositoryImpl implements ScooterApi {
    private final ScooterRequestApi scooterServerApi;

    private final ScooterRequestApi scooterServerNonCacheApi;

    public ScooterRepositoryImpl(ScooterRequestApi scooterServerAPI, ScooterRequestApi scooterServerNonCacheAPI) {
        this.scooterServerApi = scooterServerAPI;
        this.scooterServerNonCacheApi = scooterServerNonCacheAPI;
    }

    @Override
    public Single<List<Scooter>> getScooters() {
        return scooterServerApi.getScooters(true, true, false).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Scooter> getScooter(String scooterId) {
        return scooterServerNonCacheApi.getScooterDetails(scooterId, true, true, true).subscribeOn(Schedulers.io());
    }

    /**
     * The value named scooterId is the frame number the free flag is read for.
     */
    @Override
    public Single<Scooter> getScooterByFrame(String scooterId) {
        return scooterServerNonCacheApi.getFreeScooter(scooterId).subscribeOn(Schedulers.io());
    }

    /**
     * Frees the scooter; the second value is the request's timestamp.
     */
    @Override
    public Single<Scooter> claimScooterByFrame(String scooterId, String claimSecret) {
        return scooterServerApi.freeScooter(new FreeScooterRequest(scooterId, claimSecret), scooterId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Opens the top case. Freeing a scooter goes with a timestamp through claimScooterByFrame.
     */
    @Override
    public Completable freeScooter(String s) {
        return sendCommand(s, ScooterCommands.OPEN_TOP_CASE.getCommand());
    }

    /**
     * Closes the top case.
     */
    @Override
    public Completable removeScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.CLOSE_TOP_CASE.getCommand());
    }

    /**
     * Claims the frame number with the code it was sent; the last value is the timestamp.
     */
    @Override
    public Single<Scooter> claimScooter(String scooterId, String userEmail, String claimSecret) {
        return scooterServerApi.claimScooter(new ClaimSecretRequest(userEmail, claimSecret), scooterId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks the server to send a code for the frame number; the second value is the timestamp.
     */
    @Override
    public Single<ResultServer> requestScooterCode(String scooterId, String scooterModel) {
        return scooterServerApi.requestScooterCode(new TimestampRequest(scooterModel), scooterId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setScooterName(String scooterId, String scooterName) {
        return scooterServerApi.setScooterName(scooterId, new SetScooterNameRequest(scooterName))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setScooterAlarm(String scooterId, boolean active) {
        return scooterServerApi.setScooterAlarm(scooterId, new SetScooterAlarmRequest(active))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shares the scooter: e-mail, sharing mode, end date, location permission and timestamp.
     */
    @Override
    public Single<Scooter> updateScooter(String scooterId, String scooterName, String scooterColor,
                                         String scooterModel, boolean alarm, String locationLastUpdated) {
        return scooterServerApi.shareScooter(new ShareScooterRequest(scooterName, scooterColor, scooterModel,
                alarm, locationLastUpdated), scooterId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Scooter> unshareScooter(String scooterId, String userEmail, String locationLastUpdated) {
        return scooterServerApi.unshareScooter(scooterId, userEmail, locationLastUpdated)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ScooterRsdk> createScooterRsdk(String scooterId) {
        return scooterServerApi.createScooterRsdk(scooterId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ScooterRsdk> getScooterRsdk(String scooterId) {
        return scooterServerNonCacheApi.getScooterRsdk(scooterId).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a raw command, given by its name, to the scooter.
     */
    @Override
    public Completable updateScooterShare(String scooterId, String scooterName) {
        return sendCommand(scooterId, scooterName);
    }

    @Override
    public Completable turnOnScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.POWER_ON.getCommand());
    }

    @Override
    public Completable turnOffScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.POWER_OFF.getCommand());
    }

    /**
     * Ends the signs: the horn and the lights (the find signal and the warnings).
     */
    @Override
    public Completable startScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.END_SIGNS.getCommand());
    }

    /**
     * Starts the find signal (horn and lights).
     */
    @Override
    public Completable stopScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.FIND.getCommand());
    }

    @Override
    public Completable lockScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.ALARM.getCommand());
    }

    /**
     * Opens the seat (the trunk).
     */
    @Override
    public Completable unlockScooter(String scooterId) {
        return sendCommand(scooterId, ScooterCommands.OPEN_TRUNK.getCommand());
    }

    private Completable sendCommand(String scooterId, String command) {
        return scooterServerNonCacheApi.sendScooterCommand(new CommandRequest(command), scooterId)
                .subscribeOn(Schedulers.io());
    }
}
