package co.dorsara.silence.ui.fragment.faqSectionList;

/**
 * One shared instance with no state. The error goes only to s.a.a.j, and the view is never told.
 */
final class FaqSectionListLoadErrorConsumer<T> implements i.a.c0.e_2<Throwable> {
    public static final FaqSectionListLoadErrorConsumer INSTANCE = new FaqSectionListLoadErrorConsumer<>();

    @Override 
    public final void d(Throwable t) {
        s.a.a.j(t);
    }
}
