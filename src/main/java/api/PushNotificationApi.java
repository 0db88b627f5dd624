/*
 * Fetches a push message for one user, given the user id and an auth token.
 */
package api;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

import io.reactivex.Single;

public interface PushNotificationApi {
    Single<PushMessage> fetchPushNotifications(final String userId, final String authToken);
}
