/*
 * Stateless shared instance that handles errors of the first load in start by logging them with
 * Timber.w only.
 */
package co.dorsara.silence.ui.fragment.account;

final class AccountPresenterStartErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final AccountPresenterStartErrorConsumer INSTANCE = new AccountPresenterStartErrorConsumer<>();

    @Override 
    public final void accept(Throwable t) {
        timber.log.Timber.w(t);
    }
}
