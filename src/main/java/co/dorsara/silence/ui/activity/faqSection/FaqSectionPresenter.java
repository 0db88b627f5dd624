/*
 * Drives an FAQ section screen that plays an animation and pops up timed hints over it.
 * showFaqSection stores the section, sets a title from a string resource named after the section,
 * then calls refreshView. refreshView cancels pending hints, clears the shown ones, sets the
 * animation and schedules every hint on one main-thread Handler. onResume and onCloseClicked
 * cancel what is still pending, and onCloseClicked also hides the hints. refreshView needs
 * showFaqSection to have run first.
 */
package co.dorsara.silence.ui.activity.faqSection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.dorsara.silence.domain.model.FaqHint;
import co.dorsara.silence.domain.model.FaqSection;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FaqSectionPresenter {
  private final FaqSectionView view;

  private final Context context;

  private FaqSection faqSection;

  /**
   * Bound to the main looper, so hint callbacks run on the UI thread. One handler lets
   * removeCallbacksAndMessages(null) cancel all of them at once.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  public FaqSectionPresenter(FaqSectionView view, Context context) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(context, "context");
    this.view = view;
    this.context = context;
  }

  // Each hint is shown after its start offset, given in seconds.
  private final void showHints(List<FaqHint> faqHintList) {
    // Each hint gets its own delayed post, timed from the moment of scheduling.
    Iterator<FaqHint> iterator = faqHintList.iterator();

    while(iterator.hasNext()) {
      final FaqHint hint = iterator.next();
      this.handler.postDelayed(new Runnable() {
        @Override
        public final void run() {
          FaqSectionPresenter.this.view.showHint(hint.getMessage(), hint.getXPosition(), hint.getYPosition(), hint.getDuration());
        }
      }, (long)hint.getStartAt() * 1000L);
    }

  }

  public void onResume() {
    this.handler.removeCallbacksAndMessages(null);
  }

  public void showFaqSection(FaqSection faqSection) {
    Intrinsics.checkNotNullParameter(faqSection, "faqSection");
    this.faqSection = faqSection;
    FaqSectionView faqSectionView = this.view;
    Context appContext = this.context;
    // Looks the title up by resource name. A section name with no matching string resource gives
    // id 0, and getString then throws Resources.NotFoundException.
    String title = appContext.getString(appContext.getResources().getIdentifier(faqSection.getName(), "string", this.context.getPackageName()));
    Intrinsics.checkNotNullExpressionValue(title, "context.getString(contex\u2026g\", context.packageName))");
    faqSectionView.setTitle(title);
    this.refreshView();
  }

  public void onCloseClicked() {
    this.handler.removeCallbacksAndMessages(null);
    this.view.hideHints();
  }

  public void refreshView() {
    // Cancels the earlier schedule first, so a refresh never queues the same hints twice.
    this.handler.removeCallbacksAndMessages(null);
    this.view.clearHints();
    FaqSectionView faqSectionView = this.view;
    FaqSection section = this.faqSection;
    // Calling refreshView before showFaqSection throws UninitializedPropertyAccessException here.
    if(this.faqSection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("faqSection");
      throw null;
    } else {
      faqSectionView.setAnimation2(section.getAnimationName());
      FaqSection currentSection = this.faqSection;
      if(this.faqSection == null) {
        Intrinsics.throwUninitializedPropertyAccessException("faqSection");
        throw null;
      } else {
        this.showHints(currentSection.getFaqHintList());
      }
    }
  }
}
