package co.dorsara.silence.application;

/** Global Rx error handler that logs errors which could not be delivered. */
final class UndeliverableErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    /**
     * One shared, raw-typed instance is installed as the global handler.
     */
    public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler<>();

    @Override
    public final void accept(Throwable error) {
        // Errors of type UndeliverableException are unwrapped to their cause; every error then goes to Timber.w
        // with a fixed message.
        if (error instanceof io.reactivex.exceptions.UndeliverableException) {
            error = error.getCause();
        }
        timber.log.Timber.w(error, "Undeliverable exception received, not sure what to do");
    }
}
