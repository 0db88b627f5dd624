package app.remote.api;

import i.a.b;

/**
 * Per-scooter action requests, each addressed only by the scooter id string.
 */
public interface ScooterActionApi {
    b requestStart(String scooterId);

    b requestStop(String scooterId);

    b requestUnlock(String scooterId);

    /**
     * The command is passed as a raw string next to the scooter id.
     */
    b requestCommand(String scooterId, String command);
}
