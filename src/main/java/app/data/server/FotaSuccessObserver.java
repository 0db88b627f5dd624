package app.data.server;

import co.dorsara.silence.infrastructure.pushNotifications.PushMessage;

/**
 * Logs under the MessagingService tag and ignores the message content. It is stateless, so one
 * instance is shared.
 */
final class FotaSuccessObserver<T> implements i.a.c0.e_2<PushMessage> {

    public final static FotaSuccessObserver instance = new FotaSuccessObserver<>();

    @Override
    public final void d(PushMessage pushMessage) {
        s.a.a.h("MessagingService").a("Fota SUCCESS ");
    }

}
