package api;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import i.a.t;

public interface PushNotificationApi {
    /**
     * Every fetch needs both the user id and its auth token.
     */
    t<PushMessage> fetchPushNotifications(final String userId, final String authToken);
}
