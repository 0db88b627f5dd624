/*
 * Provider of the click listener for the FAQ list: get() returns the module's getListener result
 * after a null check, and this is the kind of provider the adapter factory consumes.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

import app.faq.ui.OnFaqSectionClickListener;

public final class FaqSectionListModule_ProvideFragmentFactory implements javax.inject.Provider<OnFaqSectionClickListener> {
    private final FaqSectionListModule module;

    public FaqSectionListModule_ProvideFragmentFactory(FaqSectionListModule module) {
        this.module = module;
    }

    public static FaqSectionListModule_ProvideFragmentFactory create(FaqSectionListModule module) {
        return new FaqSectionListModule_ProvideFragmentFactory(module);
    }

    public static OnFaqSectionClickListener provideFragment(FaqSectionListModule instance) {
        OnFaqSectionClickListener result = instance.getListener();
        // A null listener throws here, so the adapter is never built with a null listener through
        // this path.
        dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public OnFaqSectionClickListener get() {
        return provideFragment(this.module);
    }
}
