package app.remote.api;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import i.a.t;

/**
 * Looks up a PushMessage from an id and a second string value.
 */
public interface NotificationApi {

    t<PushMessage> getNotification(String id, String value);
}
