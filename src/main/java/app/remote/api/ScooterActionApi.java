package app.remote.api;

import co.dorsara.silence.domain.model.BatteryService;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Per-scooter action requests, each addressed only by the scooter id string.
 */
public interface ScooterActionApi {
    Completable requestStart(String scooterId);

    Completable requestStop(String scooterId);

    Completable requestUnlock(String scooterId);

    /**
     * The command is passed as a raw string next to the scooter id.
     */
    Completable requestCommand(String scooterId, String command);

    /**
     * The signed-in user's battery service with its status, battery and points.
     */
    Single<BatteryService> getBatteryService();
}
