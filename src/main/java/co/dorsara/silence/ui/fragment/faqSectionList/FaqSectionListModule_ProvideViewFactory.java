/*
 * Provider of the FaqSectionListView: get() delegates to the static provideView, which reads the
 * module's getView and rejects a null result with a NullPointerException. No value is cached; each
 * get() asks the module again.
 */
package co.dorsara.silence.ui.fragment.faqSectionList;

public final class FaqSectionListModule_ProvideViewFactory implements javax.inject.Provider<FaqSectionListView> {
    private final FaqSectionListModule module;

    public FaqSectionListModule_ProvideViewFactory(FaqSectionListModule module) {
        this.module = module;
    }

    public static FaqSectionListModule_ProvideViewFactory create(FaqSectionListModule module) {
        return new FaqSectionListModule_ProvideViewFactory(module);
    }

    public static FaqSectionListView provideView(FaqSectionListModule instance) {
        FaqSectionListView result = instance.getView();
        dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public FaqSectionListView get() {
        return provideView(this.module);
    }
}
