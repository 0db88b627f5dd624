/*
 * Logs that the FOTA confirmation returned a push message, without logging the message's contents;
 * one stateless shared instance is used for every request.
 */
package app.data.server;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

final class FotaSuccessObserver<T> implements Consumer<PushMessage> {

    public final static FotaSuccessObserver instance = new FotaSuccessObserver<>();

    @Override
    public final void accept(PushMessage pushMessage) {
        Timber.tag("MessagingService").d("Fota SUCCESS ");
    }

}
