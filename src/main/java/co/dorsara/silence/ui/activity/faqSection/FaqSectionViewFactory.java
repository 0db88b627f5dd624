/*
 * Provider that gets the FaqSectionView from FaqSectionViewModule and rejects a null result. Both
 * get and the static proxyProvideView take this path.
 */
package co.dorsara.silence.ui.activity.faqSection;

public final class FaqSectionViewFactory implements javax.inject.Provider<FaqSectionView> {
  private final FaqSectionViewModule module;

  public FaqSectionViewFactory(FaqSectionViewModule module) {
    this.module = module;
  }

  @Override
  public FaqSectionView get() {
    return proxyProvideView(module);
  }

  public static FaqSectionViewFactory create(FaqSectionViewModule module) {
    return new FaqSectionViewFactory(module);
  }

  public static FaqSectionView proxyProvideView(FaqSectionViewModule instance) {
    FaqSectionView view = instance.provideView();
    // Throws a NullPointerException with this message when the module returns null.
    dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
