/*
 * Shared Rx error handler that logs each received throwable as a Timber warning instead of
 * rethrowing it.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE
            = new LogErrorConsumer();

    @Override
    public final void accept(Throwable e) {
        Timber.w(e);
    }
}
