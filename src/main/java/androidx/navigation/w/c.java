/*
 * Carries the set of top-level destination IDs and an optional Openable layout, which the app bar
 * listener reads when it is constructed. Instances come only from nested builder b, whose a()
 * passes its stored values to the private constructor.
 */
package androidx.navigation.w;

import android.annotation.SuppressLint;

import java.util.HashSet;
import java.util.Set;

/** App bar configuration: top level destinations and an optional openable layout. */
public final class c {
  private final androidx.customview.widget.Openable b;

  private final Set<Integer> a;

  public androidx.customview.widget.Openable a() {
    return b;
  }

  public Set<Integer> b() {
    return a;
  }

  private c(
          Set<Integer> topLevelDestinations,
          androidx.customview.widget.Openable openableLayout,
          c_2 fallbackListener) {
    this.a = topLevelDestinations;
    this.b = openableLayout;
  }

  /** Builder for constructing a configuration instance. */
  public static final class b {
    private final Set<Integer> a;

    private androidx.customview.widget.Openable b;

    private c_2 c;

    /**
     * Copies the IDs, so later changes to the caller's set leave the builder unaffected.
     */
    public b(Set<Integer> topLevelDestinationIds) {
      a = new HashSet<>(topLevelDestinationIds);
    }

    public b b(androidx.customview.widget.Openable openableLayout) {
      this.b = openableLayout;
      return this;
    }

    @SuppressLint("SyntheticAccessor")
    public c a() {
      return new c(a, b, c);
    }
  }

  public interface c_2 { }
}
