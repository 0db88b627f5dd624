/*
 * Shared, stateless RxJava error consumer that discards every throwable without logging it; the
 * presenter uses it as the refresh timer's error handler.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Consumer;

final class IgnoreTimerErrorConsumer<T> implements Consumer<Throwable> {
    static final IgnoreTimerErrorConsumer INSTANCE = new IgnoreTimerErrorConsumer<>();

    private IgnoreTimerErrorConsumer() {
    }

    @Override
    public final void accept(Throwable object) {
        // ignore
    }
}
