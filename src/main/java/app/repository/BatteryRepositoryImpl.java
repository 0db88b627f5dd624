/*
 * Forwards scooter action requests to a SessionApi and returns them as RxJava Completables and a
 * Single, each subscribed on the io scheduler. While isMock is set, the start, stop and unlock
 * requests complete at once without reaching the server. The command request and the battery
 * service fetch have no mock branch and always go to the server.
 */
package app.repository;

import api.SessionApi;

import app.remote.api.ScooterActionApi;

import co.dorsara.silence.domain.model.BatteryService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository to execute requests with the battery service server
 */
public final class BatteryRepositoryImpl implements ScooterActionApi {

    private final SessionApi batteryServiceServer;
    /**
     * Read at the start of requestStart, requestStop and requestUnlock; it starts out false, so
     * those three reach the server unless it is set.
     */
    private boolean isMock;
    public BatteryRepositoryImpl(final SessionApi batteryServiceServer) {
        this.batteryServiceServer = batteryServiceServer;
    }

    @Override
    public Completable requestStart(final String batteryServiceId) {

        if (isMock) {

            return Completable.complete();
        }
        return batteryServiceServer.registerSession(batteryServiceId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable requestStop(final String userPhone) {
        if (isMock) {
            return Completable.complete();
        }
        // requestStop sends the phone to refreshSession, and requestUnlock sends it to
        // closeSession; neither call does any work until a caller subscribes.
        return batteryServiceServer.refreshSession(userPhone).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable requestUnlock(final String userPhone) {
        if (isMock) {
            return Completable.complete();
        }
        return batteryServiceServer.closeSession(userPhone).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable requestCommand(final String batteryServiceId, final String batterySecret) {
        return batteryServiceServer.linkBattery(batteryServiceId, batterySecret).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BatteryService> getBatteryService() {
        return batteryServiceServer.getBatteryService().subscribeOn(Schedulers.io());
    }
}
