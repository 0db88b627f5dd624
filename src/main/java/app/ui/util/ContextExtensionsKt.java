/*
 * Static Context helpers that turn colour and drawable resource ids into values through
 * ContextCompat; getColor only delegates to getColorCompat, and getDrawableCompat also asserts a
 * non-null result.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContextExtensionsKt {
  @ColorInt
  public static final int getColorCompat(@NotNull Context $this$getColorCompat, @ColorRes int id) {
    Intrinsics.checkNotNullParameter($this$getColorCompat, "$this$getColorCompat");
    // Resolves the id against the context's theme and configuration; an id that matches no
    // resource throws Resources.NotFoundException.
    return ContextCompat.getColor($this$getColorCompat, id);
  }

  /** The colour of a resource id, as getColorCompat (callers name it getColor). */
  @ColorInt
  public static final int getColor(@NotNull Context $this$getColor, @ColorRes int id) {
    Intrinsics.checkNotNullParameter($this$getColor, "$this$getColor");
    return getColorCompat($this$getColor, id);
  }

  @NotNull
  public static final Drawable getDrawableCompat(@NotNull Context $this$getDrawableCompat, @DrawableRes int id) {
    Intrinsics.checkNotNullParameter($this$getDrawableCompat, "$this$getDrawableCompat");
    Drawable anyDrawable = ContextCompat.getDrawable($this$getDrawableCompat, id);
    // ContextCompat.getDrawable can return null, so a null result becomes a NullPointerException
    // here instead of at some later use by the caller.
    Intrinsics.checkNotNull(anyDrawable);
    return anyDrawable;
  }
}
