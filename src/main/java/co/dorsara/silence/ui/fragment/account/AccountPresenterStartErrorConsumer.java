package co.dorsara.silence.ui.fragment.account;

/**
 * Same handling as the profile consumer, used for the load on the first start.
 */
final class AccountPresenterStartErrorConsumer<T> implements i.a.c0.e_2<Throwable> {
    public static final AccountPresenterStartErrorConsumer INSTANCE = new AccountPresenterStartErrorConsumer<>();

    @Override 
    public final void d(Throwable t) {
        s.a.a.j(t);
    }
}
