package co.dorsara.silence.ui.fragment.scooterList;

/**
 * Shared stateless error handler for the repeat-load stream. One INSTANCE serves every
 * subscription and hands each error to Timber.w.
 */
final class LoadErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {

    public static final LoadErrorLogger INSTANCE = new LoadErrorLogger();

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.w(it);
    }
}
