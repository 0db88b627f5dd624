/*
 * Stateless singleton error consumer that logs each throwable from a scooter alert stream as a
 * Timber warning, with a fixed message and the stack trace.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LogAlertErrorConsumer<T> implements Consumer<Throwable> {
    static final LogAlertErrorConsumer INSTANCE = new LogAlertErrorConsumer<>();

    private LogAlertErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.w(th, "Error listening for Scooter Alerts");
    }

}
