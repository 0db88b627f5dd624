/*
 * Fetches one push message, identified by two strings, as an RxJava Single.
 */
package app.remote.api;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import io.reactivex.Single;

public interface NotificationApi {

    Single<PushMessage> getNotification(String id, String value);
}
