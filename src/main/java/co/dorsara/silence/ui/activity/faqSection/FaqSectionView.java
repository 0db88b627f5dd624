/*
 * Screen operations the FAQ presenter calls: the title, the animation, and showing, hiding or
 * clearing positioned, timed hints.
 */
package co.dorsara.silence.ui.activity.faqSection;

public interface FaqSectionView {
  void setTitle(String title);

  void setAnimation2(String animationName);

  void showHint(String message, float xPosition, float yPosition, int duration);

  void hideHints();

  void clearHints();
}
