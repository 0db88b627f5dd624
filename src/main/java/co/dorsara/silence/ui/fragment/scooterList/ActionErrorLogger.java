package co.dorsara.silence.ui.fragment.scooterList;

/**
 * Shared stateless error handler for the first-load stream. One INSTANCE serves every subscription
 * and hands each error to Timber.w.
 */
final class ActionErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {

    public static final ActionErrorLogger INSTANCE = new ActionErrorLogger();

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.w(it);
    }
}
