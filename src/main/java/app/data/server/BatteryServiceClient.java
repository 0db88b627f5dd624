package app.data.server;

import io.reactivex.Completable;
import io.reactivex.Single;

import api.ApiMarker;
import api.SessionApi;

import co.dorsara.silence.domain.model.BatteryService;

import java.util.Collections;

/**
 * Battery Service API client.
 */
public final class BatteryServiceClient implements SessionApi {

    private ApiMarker serverApi;

    public BatteryServiceClient(ApiMarker batteryServiceServerAPI) {
        this.serverApi = batteryServiceServerAPI;
    }

    /**
     * Cancels the battery service.
     */
    @Override
    public Completable registerSession(String batteryServiceId) {
        return serverApi.cancelBatteryService(batteryServiceId);
    }

    /**
     * Asks for a battery to be delivered; the courier calls the phone number.
     */
    @Override
    public Completable refreshSession(String userPhone) {
        return serverApi.requestDelivery(Collections.singletonMap("phone", userPhone));
    }

    /**
     * Asks for the battery to be collected; the courier calls the phone number.
     */
    @Override
    public Completable closeSession(String userPhone) {
        return serverApi.coordinateReturn(Collections.singletonMap("phone", userPhone));
    }

    @Override
    public Single<BatteryService> getBatteryService() {
        return serverApi.getBatteryService();
    }

    @Override
    public Completable linkBattery(String batteryServiceId, String code) {
        return serverApi.linkBattery(batteryServiceId, Collections.singletonMap("code", code));
    }
}
