/*
 * Supplies the FAQ activity itself as the FaqSectionView, so the presenter reaches that activity
 * only through the view interface.
 */
package co.dorsara.silence.ui.activity.faqSection;

import kotlin.jvm.internal.Intrinsics;

public final class FaqSectionViewModule {
  private final FaqSectionActivity activity;

  public FaqSectionViewModule(FaqSectionActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
  }

  public final FaqSectionView provideView() {
    return activity;
  }
}
