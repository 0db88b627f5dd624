/*
 * Opens, refreshes and closes a session per username, and reads the user's battery service or
 * links a battery to it by code.
 */
package api;

import co.dorsara.silence.domain.model.BatteryService;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SessionApi {
    Completable registerSession(final java.lang.String username);

    Completable refreshSession(final java.lang.String username);

    Completable closeSession(final java.lang.String username);

    Single<BatteryService> getBatteryService();

    Completable linkBattery(String batteryServiceId, String code);
}
