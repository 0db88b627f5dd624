package api;

import co.dorsara.silence.infrastructure.networking.request.FotaRequest;
import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import i.a.t;

import r.s.o_2;

public interface FotaApi {
    /**
     * Sends the FotaRequest to the fixed path fota/v1/Fota/FotaConfirm.
     */
    @o_2("fota/v1/Fota/FotaConfirm")
    t<PushMessage> confirmFota(@r.s.a final FotaRequest fotaResponse);
}
