package co.dorsara.silence.ui.fragment.faqSectionList;

/**
 * One shared instance with no state. The error goes only to Timber.w, and the view is never told.
 */
final class FaqSectionListLoadErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final FaqSectionListLoadErrorConsumer INSTANCE = new FaqSectionListLoadErrorConsumer<>();

    @Override 
    public final void accept(Throwable t) {
        timber.log.Timber.w(t);
    }
}
