/*
 * Stateless singleton error consumer that logs each throwable as a Timber warning; the presenter
 * uses it for the login check in onScooterOpenTap.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LogTimerErrorConsumer<T> implements Consumer<Throwable> {
    static final LogTimerErrorConsumer INSTANCE = new LogTimerErrorConsumer<>();

    private LogTimerErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.w(th);
    }

}
