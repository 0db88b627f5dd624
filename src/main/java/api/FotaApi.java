/*
 * Posts a FOTA confirmation request to the fota/v1/Fota/FotaConfirm endpoint and decodes the reply
 * into one PushMessage.
 */
package api;

import co.dorsara.silence.infrastructure.networking.request.FotaRequest;
import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FotaApi {
    @POST("fota/v1/Fota/FotaConfirm")
    Single<PushMessage> confirmFota(@Body final FotaRequest fotaResponse);
}
