package co.dorsara.silence.ui.fragment.scooterList;

/**
 * Shared stateless error handler for the first-load stream. One INSTANCE serves every subscription
 * and hands each error to s.a.a.j.
 */
final class ActionErrorLogger<T> implements i.a.c0.e_2<Throwable> {

    public static final ActionErrorLogger INSTANCE = new ActionErrorLogger();

    @Override
    public final void d(Throwable it) {
        s.a.a.j(it);
    }
}
