package app.data.server;

import io.reactivex.Completable;

import api.ApiMarker;
import api.SessionApi;

import kotlin.NotImplementedError;

/**
 * Battery Service API client.
 */
public final class BatteryServiceClient implements SessionApi {

    private ApiMarker serverApi;

    public BatteryServiceClient(ApiMarker batteryServiceServerAPI) {
        this.serverApi = batteryServiceServerAPI;
    }

    /**
     * NotImplementedError is thrown synchronously on the call. It extends Error, not Exception, so
     * a catch of Exception will not handle it.
     */
    @Override
    public Completable registerSession(String batteryServiceId) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public Completable refreshSession(String userPhone) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public Completable closeSession(String userPhone) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
}
