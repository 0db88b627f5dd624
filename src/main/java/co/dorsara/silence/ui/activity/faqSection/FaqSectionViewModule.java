package co.dorsara.silence.ui.activity.faqSection;

import l.z.c.h_2;

public final class FaqSectionViewModule {
  private final FaqSectionActivity activity;

  public FaqSectionViewModule(FaqSectionActivity activity) {
    h_2.e(activity, "activity");
    this.activity = activity;
  }

  /**
   * The activity itself is the view, so presenter and activity share one object.
   */
  public final FaqSectionView provideView() {
    return activity;
  }
}
