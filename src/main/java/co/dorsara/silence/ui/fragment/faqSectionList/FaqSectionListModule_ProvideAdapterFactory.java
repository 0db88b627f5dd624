/*
 * Provider that builds a FaqSectionAdapter by passing the click listener from a second provider to
 * the module's createAdapter. Each get() calls the listener provider and createAdapter again
 * rather than caching a result, and a null adapter ends in a NullPointerException with the message
 * below.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import app.faq.ui.FaqSectionAdapter;
import app.faq.ui.OnFaqSectionClickListener;

public final class FaqSectionListModule_ProvideAdapterFactory implements javax.inject.Provider<FaqSectionAdapter> {
    /**
     * Supplies the listener handed to createAdapter; it is read on every get().
     */
    private final javax.inject.Provider<OnFaqSectionClickListener> fragmentProvider;
    private final FaqSectionListModule module;

    public FaqSectionListModule_ProvideAdapterFactory(FaqSectionListModule module, javax.inject.Provider<OnFaqSectionClickListener> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    public static FaqSectionListModule_ProvideAdapterFactory create(FaqSectionListModule module, javax.inject.Provider<OnFaqSectionClickListener> fragmentProvider) {
        return new FaqSectionListModule_ProvideAdapterFactory(module, fragmentProvider);
    }

    public static FaqSectionAdapter provideAdapter(FaqSectionListModule instance, OnFaqSectionClickListener listener) {
        FaqSectionAdapter result = instance.createAdapter(listener);
        dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public FaqSectionAdapter get() {
        return provideAdapter(this.module, this.fragmentProvider.get());
    }
}
