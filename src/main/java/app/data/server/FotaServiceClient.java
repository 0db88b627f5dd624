package app.data.server;

import co.dorsara.silence.infrastructure.networking.request.FotaRequest;
import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import api.FotaApi;
import api.PushNotificationApi;

import i.a.t;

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
    public t<PushMessage> fetchPushNotifications(String fotaId, String fotaVersion) {
        // The id and version are sent as one FotaRequest. The three shared observers only log, so
        // the emitted message and any error pass through unchanged.
        return fotaServerApi.sendUpgrade(new FotaRequest(fotaId, fotaVersion))
                .l(FotaSuccessObserver.instance)
                .k(FotaSubscribeObserver.instance)
                .j(FotaErrorObserver.instance)
                .G(Schedulers.io());
    }
}
