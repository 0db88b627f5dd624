/*
 * Sends a FOTA confirmation for an id and version and returns the resulting push message as a
 * Single. Subscription, success and error are each logged through a shared stateless observer.
 */
package app.data.server;

import co.dorsara.silence.infrastructure.networking.request.FotaRequest;
import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import api.FotaApi;
import api.PushNotificationApi;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

/**
 * FOTA service API client.
 */
public final class FotaServiceClient implements PushNotificationApi {

    private FotaApi fotaServerApi;

    public FotaServiceClient(FotaApi fotaServerAPI) {
        this.fotaServerApi = fotaServerAPI;
    }

    @Override
    public Single<PushMessage> fetchPushNotifications(String fotaId, String fotaVersion) {
        // subscribeOn is applied last, so the request and the subscribe log both run on the I/O
        // scheduler rather than on the subscribing thread.
        return fotaServerApi.confirmFota(new FotaRequest(fotaId, fotaVersion))
                .doOnSuccess(FotaSuccessObserver.instance)
                .doOnSubscribe(FotaSubscribeObserver.instance)
                .doOnError(FotaErrorObserver.instance)
                .subscribeOn(Schedulers.io());
    }
}
