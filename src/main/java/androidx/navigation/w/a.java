/*
 * Keeps an app bar's title and navigation icon in step with the destinations a NavController
 * reports. onDestinationChanged skips floating-window destinations and fills the label's
 * placeholders from the arguments for d. It then picks the icon: none for a top-level destination
 * with no openable layout, otherwise the shared DrawerArrowDrawable animated by b. Subclasses
 * decide how d and c apply title and icon to real views.
 */
package androidx.navigation.w;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** NavController listener that updates the title and animates the navigation icon */
abstract class a implements NavController.OnDestinationChangedListener {
  private final Context a;

  /**
   * Null when the configuration had no openable layout; a non-null reference whose target is gone
   * makes the listener remove itself.
   */
  private final WeakReference<androidx.customview.widget.Openable> c;

  // Destinations shown as top level, taken from the configuration
  private final Set<Integer> b;

  private androidx.appcompat.graphics.drawable.DrawerArrowDrawable d;

  /**
   * Kept so a running progress animation can be cancelled before the next one starts, leaving one
   * animator driving the drawable.
   */
  private ValueAnimator e;

  a(Context context, c configuration) {
    this.a = context;
    b = configuration.b();
    androidx.customview.widget.Openable openableLayout = configuration.a();
    if (openableLayout != null) {
      c = new WeakReference<>(openableLayout);
    } else {
      c = null;
    }
  }

  protected abstract void d(CharSequence title);

  protected abstract void c(Drawable icon, int contentDescription);

  private void b(boolean showAsDrawer) {
    int contentDescription = showAsDrawer ? f_2.b : f_2.a;
    boolean isFirstTime = false;
    if (d == null) {
      d = new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(a);
      isFirstTime = true;
    }

    float newProgress = showAsDrawer ? 0f : 1f;

    c(d, contentDescription);
    // On first creation the drawable jumps straight to its target progress instead of animating.
    if (isFirstTime) {
      d.setProgress(newProgress);
      return;
    }

    float currentProgress = d.getProgress();
    if (e != null) {
      e.cancel();
    }
    e = ObjectAnimator.ofFloat(d, "progress", currentProgress, newProgress);
    e.start();
  }

  @Override
  public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
    if (destination instanceof androidx.navigation.FloatingWindow) {
      return;
    }

    androidx.customview.widget.Openable openableLayout = c != null ? c.get() : null;
    if (c != null && openableLayout == null) {
      controller.removeOnDestinationChangedListener(this);
      return;
    }

    CharSequence label = destination.getLabel();
    if (label != null) {
      // Replace {argName} placeholders in the label with the argument values
      StringBuffer title = new StringBuffer();
      // The reluctant group makes "{a}/{b}" yield two names rather than one spanning both; with
      // a=3 and b=9 the title becomes "3/9". Appending the value after an empty replacement keeps
      // any $ or \ in it literal.
      Matcher matcher = Pattern.compile("\\{(.+?)\\}").matcher(label);
      while (matcher.find()) {
        String argName = matcher.group(1);
        if (arguments != null && arguments.containsKey(argName)) {
          matcher.appendReplacement(title, "");
          title.append(arguments.get(argName).toString());
        } else {
          throw new IllegalArgumentException("Could not find " + argName + " in " + arguments
                  + " to fill label " + label);
        }
      }
      matcher.appendTail(title);
      d(title);
    }

    boolean isTopLevelDestination = d_2.d(destination, b);

    if (openableLayout == null && isTopLevelDestination) {
      c(null, 0);
    } else {
      // Drawer mode (progress 0) needs both a layout and a top-level destination; every other case
      // shows the arrow (progress 1).
      boolean showAsDrawerIndicator = openableLayout != null && isTopLevelDestination;
      b(showAsDrawerIndicator);
    }
  }
}
