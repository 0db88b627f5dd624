/*
 * Fetches a PushMessage from the PushNotificationApi, passing the id and request data through
 * unchanged. The request is subscribed on the RxJava io scheduler and runs only when a caller
 * subscribes.
 */
package app.repository;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import api.PushNotificationApi;

import app.remote.api.NotificationApi;

public final class FotaRepositoryImpl implements NotificationApi {

    private final PushNotificationApi fotaServer;

    public FotaRepositoryImpl(final PushNotificationApi fotaServer) {
        this.fotaServer = fotaServer;
    }

    @Override
    public Single<PushMessage> getNotification(String fotaId, String requestData) {
        Single<PushMessage> single = this.fotaServer.fetchPushNotifications(fotaId, requestData).subscribeOn(Schedulers.io());
        return single;
    }
}
