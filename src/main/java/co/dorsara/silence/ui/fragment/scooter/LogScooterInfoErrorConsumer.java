/*
 * Singleton error consumer that logs at error level with the throwable joined into the message
 * text, so only its string form is logged, not its stack trace.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LogScooterInfoErrorConsumer<T> implements Consumer<Throwable> {
    static final LogScooterInfoErrorConsumer INSTANCE = new LogScooterInfoErrorConsumer<>();

    private LogScooterInfoErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.e("getting scooter info " + th);
    }

}
