package co.dorsara.silence.application;

/** Global Rx error handler that logs errors which could not be delivered. */
final class UndeliverableErrorHandler<T> implements i.a.c0.e_2<Throwable> {
    /**
     * One shared, raw-typed instance is installed as the global handler.
     */
    public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler<>();

    @Override
    public final void d(Throwable error) {
        // Errors of type i.a.b0.f_2 are dropped without logging; every other error goes to s.a.a.k
        // with a fixed message.
        if (error instanceof i.a.b0.f_2) {
            return;
        }
        s.a.a.k(error, "Undeliverable exception received, not sure what to do");
    }
}
