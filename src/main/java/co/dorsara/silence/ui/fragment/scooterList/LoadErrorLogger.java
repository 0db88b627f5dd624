package co.dorsara.silence.ui.fragment.scooterList;

/**
 * Shared stateless error handler for the repeat-load stream. One INSTANCE serves every
 * subscription and hands each error to s.a.a.j.
 */
final class LoadErrorLogger<T> implements i.a.c0.e_2<Throwable> {

    public static final LoadErrorLogger INSTANCE = new LoadErrorLogger();

    @Override
    public final void d(Throwable it) {
        s.a.a.j(it);
    }
}
