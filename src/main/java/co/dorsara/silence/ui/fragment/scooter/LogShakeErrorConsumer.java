/*
 * Stateless singleton error consumer that logs each throwable at error level through Timber; the
 * presenter uses it for the shake-to-power check.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LogShakeErrorConsumer<T> implements Consumer<Throwable> {
    static final LogShakeErrorConsumer INSTANCE = new LogShakeErrorConsumer<>();

    private LogShakeErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.e(th);
    }
}
