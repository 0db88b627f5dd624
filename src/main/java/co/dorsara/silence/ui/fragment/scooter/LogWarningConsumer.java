/*
 * Stateless singleton error consumer that logs each throwable as a Timber warning; the presenter
 * uses it for the login check in onTopCaseOpenClick.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LogWarningConsumer<T> implements Consumer<Throwable> {
    static final LogWarningConsumer INSTANCE = new LogWarningConsumer<>();

    private LogWarningConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.w(th);
    }

}
