package co.dorsara.silence.ui.fragment.account;

/**
 * One shared instance with no state. The error goes only to Timber.w, and the view is never told.
 */
final class AccountPresenterProfileErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final AccountPresenterProfileErrorConsumer INSTANCE = new AccountPresenterProfileErrorConsumer<>();

    @Override 
    public final void accept(Throwable t) {
        timber.log.Timber.w(t);
    }
}
