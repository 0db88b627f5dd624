/*
 * Static FragmentManager helpers that each build and commit one transaction, either placing a
 * fragment in a container view or removing one. addFragment, replaceFragment and the animated
 * variant all call replace, so fragments already in that container are removed first. Each of them
 * can record the transaction on the back stack and chooses between commit and
 * commitAllowingStateLoss. The $default bridges put false in place of omitted trailing flags,
 * according to the mask bits.
 */
package app.ui.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eco.silence.my.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FragmentExtensionsKt {
  /**
   * Takes the same steps as replaceFragment, so the container ends up holding only fragment,
   * registered under tag for findFragmentByTag lookups.
   */
  public static final void addFragment(@NotNull FragmentManager $this$addFragment, @IdRes int container, @NotNull Fragment fragment, @NotNull String tag, boolean addToBackStack, boolean allowStateLoss) {
    Intrinsics.checkNotNullParameter($this$addFragment, "$this$addFragment");
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    Intrinsics.checkNotNullParameter(tag, "tag");
    FragmentTransaction transaction = $this$addFragment.beginTransaction()
      .replace(container, fragment, tag);
    // Throws NullPointerException if the builder chain returned null; the message is only the
    // source expression text.
    Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()\n     …container, fragment, tag)");
    if (addToBackStack) {
      // A null name means popBackStack(String, int) cannot target this entry by name, but back
      // navigation still reverses it.
      transaction.addToBackStack(null);
    }
    // commit throws IllegalStateException once the host has saved its state;
    // commitAllowingStateLoss goes ahead, but the change is missing if the activity is later
    // restored from that saved state.
    if (allowStateLoss) {
      transaction.commitAllowingStateLoss();
    } else {
      transaction.commit();
    }
  }

  // Default-argument bridge: mask bits 8 and 0x10 reset addToBackStack and allowStateLoss to false.
  public static void addFragment$default(FragmentManager manager, int container, Fragment fragment, String tag, boolean addToBackStack, boolean allowStateLoss, int mask, Object marker) {
    // Example: mask 0x18 forces both flags to false whatever was passed, while mask 8 keeps
    // allowStateLoss as passed; no other mask bit is tested, and marker is ignored.
    addFragment(manager, container, fragment, tag, (mask & 8) != 0 ? false : addToBackStack, (mask & 0x10) != 0 ? false : allowStateLoss);
  }

  public static final void addFragmentWithSlideInOutAnimations(@NotNull FragmentManager $this$addFragmentWithSlideInOutAnimations, int container, @NotNull Fragment fragment, @NotNull String tag, boolean addToBackStack, boolean allowStateLoss) {
    Intrinsics.checkNotNullParameter($this$addFragmentWithSlideInOutAnimations, "$this$addFragmentWithSlideInOutAnimations");
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    Intrinsics.checkNotNullParameter(tag, "tag");
    FragmentTransaction transaction = $this$addFragmentWithSlideInOutAnimations.beginTransaction();
    Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
    // The arguments are enter, exit, popEnter and popExit, in that order; they are set before
    // replace because they apply only to operations added after this call.
    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
               .replace(container, fragment, tag);
    // Recording the transaction on the back stack is what lets a pop play the popEnter and popExit
    // animations.
    if (addToBackStack) {
      transaction.addToBackStack(null);
    }
    if (allowStateLoss) {
      transaction.commitAllowingStateLoss();
    } else {
      transaction.commit();
    }
  }

  // Default-argument bridge: mask bits 8 and 0x10 reset addToBackStack and allowStateLoss to false.
  public static void addFragmentWithSlideInOutAnimations$default(FragmentManager manager, int container, Fragment fragment, String tag, boolean addToBackStack, boolean allowStateLoss, int mask, Object marker) {
    addFragmentWithSlideInOutAnimations(manager, container, fragment, tag, (mask & 8) != 0 ? false : addToBackStack, (mask & 0x10) != 0 ? false : allowStateLoss);
  }

  /**
   * Removes fragment from whatever container holds it, adds no back-stack entry and uses a plain
   * commit, so it throws if called after state is saved.
   */
  public static final void removeFragment(@NotNull FragmentManager $this$removeFragment, @NotNull Fragment fragment) {
    Intrinsics.checkNotNullParameter($this$removeFragment, "$this$removeFragment");
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    FragmentTransaction transaction = $this$removeFragment.beginTransaction()
      .remove(fragment);
    Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()\n        .remove(fragment)");
    // commit only schedules the transaction; the fragment goes when the manager next runs pending
    // transactions, not before this method returns.
    transaction.commit();
  }

  /** Replaces whatever the container holds by fragment, in one transaction. */
  public static final void replaceFragment(@NotNull FragmentManager $this$replaceFragment, @IdRes int container, @NotNull Fragment fragment, @NotNull String tag, boolean addToBackStack, boolean allowStateLoss) {
    Intrinsics.checkNotNullParameter($this$replaceFragment, "$this$replaceFragment");
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    Intrinsics.checkNotNullParameter(tag, "tag");
    FragmentTransaction transaction = $this$replaceFragment.beginTransaction()
      .replace(container, fragment, tag);
    if (addToBackStack) {
      transaction.addToBackStack(null);
    }
    if (allowStateLoss) {
      transaction.commitAllowingStateLoss();
    } else {
      transaction.commit();
    }
  }

  // Default-argument bridge: mask bits 8 and 0x10 reset addToBackStack and allowStateLoss to false.
  public static void replaceFragment$default(FragmentManager manager, int container, Fragment fragment, String tag, boolean addToBackStack, boolean allowStateLoss, int mask, Object marker) {
    replaceFragment(manager, container, fragment, tag, (mask & 8) != 0 ? false : addToBackStack, (mask & 0x10) != 0 ? false : allowStateLoss);
  }
}
