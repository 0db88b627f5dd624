/*
 * Static View helpers for visibility, fonts, colours, input types and compound drawables, plus a
 * click on the right drawable and a fade-in. Each checks its receiver for null and then calls the
 * platform API, and none keeps any state. setBackgroundColorRes resolves its colour through
 * ContextExtensionsKt.getColorCompat.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewExtensionsKt {
  public static final void show(@NotNull View $this$show) {
    Intrinsics.checkNotNullParameter($this$show, "$this$show");
    $this$show.setVisibility(android.view.View.VISIBLE);
  }

  public static final void hide(@NotNull View $this$hide) {
    Intrinsics.checkNotNullParameter($this$hide, "$this$hide");
    // GONE also gives up the view's layout space, unlike invisible, which keeps it.
    $this$hide.setVisibility(android.view.View.GONE);
  }

  public static final void invisible(@NotNull View $this$invisible) {
    Intrinsics.checkNotNullParameter($this$invisible, "$this$invisible");
    $this$invisible.setVisibility(android.view.View.INVISIBLE);
  }

  public static final boolean isVisible(@NotNull View $this$isVisible) {
    Intrinsics.checkNotNullParameter($this$isVisible, "$this$isVisible");
    // Reads only this view's own flag, so a VISIBLE child of a GONE parent still returns true.
    return $this$isVisible.getVisibility() == android.view.View.VISIBLE;
  }

  public static final boolean isGone(@NotNull View $this$isGone) {
    Intrinsics.checkNotNullParameter($this$isGone, "$this$isGone");
    // Returns false for INVISIBLE; only GONE counts.
    return $this$isGone.getVisibility() == android.view.View.GONE;
  }

  public static final void setFont(@NotNull EditText $this$setFont, @FontRes int id) {
    Intrinsics.checkNotNullParameter($this$setFont, "$this$setFont");
    // getFont loads the font on the calling thread and throws Resources.NotFoundException if the
    // id is missing.
    $this$setFont.setTypeface(ResourcesCompat.getFont($this$setFont.getContext(), id));
  }

  public static final void setBackgroundColorRes(@NotNull View $this$setBackgroundColorRes, @ColorRes int colorRes) {
    Intrinsics.checkNotNullParameter($this$setBackgroundColorRes, "$this$setBackgroundColorRes");
    Context context = $this$setBackgroundColorRes.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    // setBackgroundColor takes an ARGB value, not a resource id, so the id is resolved first.
    int textColor = ContextExtensionsKt.getColorCompat(context, colorRes);
    $this$setBackgroundColorRes.setBackgroundColor(textColor);
  }

  public static final void setInputTypeText(@NotNull EditText $this$setInputTypeText) {
    Intrinsics.checkNotNullParameter($this$setInputTypeText, "$this$setInputTypeText");
    $this$setInputTypeText.setInputType(InputType.TYPE_CLASS_TEXT);
    // Puts the cursor after the last character, for example at position 5 when the text has five
    // characters.
    $this$setInputTypeText.setSelection($this$setInputTypeText.getText().length());
  }

  public static final void setInputTypePassword(@NotNull EditText $this$setInputTypePassword) {
    Intrinsics.checkNotNullParameter($this$setInputTypePassword, "$this$setInputTypePassword");
    // Adding the password variation to the text class makes the field mask its characters.
    $this$setInputTypePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    $this$setInputTypePassword.setSelection($this$setInputTypePassword.getText().length());
  }

  public static final void setDrawableRight(@NotNull TextView $this$setDrawableRight, @DrawableRes int drawableRes) {
    Intrinsics.checkNotNullParameter($this$setDrawableRight, "$this$setDrawableRight");
    // Zero for left, top and bottom clears any drawable in those positions; the right one is sized
    // to its intrinsic bounds.
    $this$setDrawableRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
  }

  /**
   * Replaces any touch listener already set; the lint suppression covers a touch listener that
   * never calls performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public static final void setDrawableRightClickListener(@NotNull EditText $this$setDrawableRightClickListener, @NotNull View.OnClickListener listener) {
    Intrinsics.checkNotNullParameter($this$setDrawableRightClickListener, "$this$setDrawableRightClickListener");
    Intrinsics.checkNotNullParameter(listener, "listener");
    $this$setDrawableRightClickListener.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(android.view.View v, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // A touch released over the right compound drawable counts as a click on it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
          // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
          // bottom.
          float DRAWABLE_RIGHT = 2;
          // Only X is tested, against the last drawable-width pixels of the view: a width of 300
          // with a 48-pixel icon accepts x of 252 or more, and right padding is not subtracted.
          if ($this$setDrawableRightClickListener.getCompoundDrawables()[(int)DRAWABLE_RIGHT] != null && event.getX() >= ($this$setDrawableRightClickListener.getWidth() - $this$setDrawableRightClickListener.getCompoundDrawables()[(int)DRAWABLE_RIGHT].getBounds().width())) {
            listener.onClick(v);
            // Returning true consumes the release, so the EditText does not handle it as well.
            return true;
          }
        }

        // Every other event returns false, so the field still gets focus, cursor placement and
        // text input.
        return false;
      }
    });
  }


  public static final void fadeIn(@NotNull View $this$fadeIn) {
    Intrinsics.checkNotNullParameter($this$fadeIn, "$this$fadeIn");
    // Alpha runs from 0 to 1 over 500 ms without changing visibility, so a hidden view must be
    // shown first; once the animation ends, the view draws with its own alpha again.
    AlphaAnimation animation = new AlphaAnimation(0f, 1f);
    animation.setDuration(500);
    $this$fadeIn.startAnimation(animation);
  }
}
