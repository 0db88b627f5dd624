package app.remote.api;

import io.reactivex.Completable;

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
}
