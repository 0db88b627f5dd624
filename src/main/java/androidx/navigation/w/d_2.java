package androidx.navigation.w;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.NavController;
import androidx.navigation.j_2;
import androidx.navigation.k_2;
import androidx.navigation.o_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Static helpers connecting navigation UI components with a NavController.
 */
public final class d_2 {

  // Walks up the view hierarchy to find a BottomSheetBehavior
  static BottomSheetBehavior a(View view) {
    // Stops at the first view whose params are CoordinatorLayout.f_2. A behavior of any other type
    // gives null rather than a search further up.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof CoordinatorLayout.f_2) {
      CoordinatorLayout.f_2 layoutParams = (CoordinatorLayout.f_2) params;
      CoordinatorLayout.c behavior = layoutParams.f();
      if (behavior instanceof BottomSheetBehavior) {
        return (BottomSheetBehavior) behavior;
      }
    } else {
      // Reaching a parent that is not a View ends the search with null.
      ViewParent viewParent = view.getParent();
      if (viewParent instanceof View) {
        return a((View) viewParent);
      }
    }
    return null;
  }

  /**
   * Follows start destinations down through nested graphs until it reaches one that is not a
   * graph.
   */
  static j_2 b(k_2 graph) {
    j_2 startDestination = graph;
    while (startDestination instanceof k_2) {
      k_2 parent = (k_2) startDestination;
      startDestination = parent.F(parent.M());
    }
    return startDestination;
  }

  /*
     Walks up to the root of the navigation graph, checking whether it matches
     the given destination ID.
  */
  static boolean c(j_2 destination, int destinationId) {
    j_2 currentDestination = destination;
    // Stops at the first match or at the root, so an item also matches when an enclosing graph has
    // its id.
    while (currentDestination.l() != destinationId && currentDestination.r() != null) {
      currentDestination = currentDestination.r();
    }
    return currentDestination.l() == destinationId;
  }

  /*
     Walks up to the root of the navigation graph, checking whether any of the IDs
     in the given set matches.
  */
  static boolean d(j_2 destination,
                   Set<Integer> destinationIds) {
    j_2 currentDestination = destination;
    // The destination itself is checked before its parents, so it must not be null. An empty set
    // always gives false.
    do {
      if (destinationIds.contains(currentDestination.l())) {
        return true;
      }
      currentDestination = currentDestination.r();
    } while (currentDestination != null);
    return false;
  }

  /**
   * Navigates to the destination given by the menu item's id.
   *
   * @return true if navigation succeeded, false if the item has no valid destination.
   */
  public static boolean e(MenuItem item,
                          NavController navController) {
    // The four animation resources go, in order, to b, c, e and f.
    o_2.a builder = new o_2.a()
            .d(true)
            .b(e_2.a)
            .c(e_2.b)
            .e(e_2.c)
            .f(e_2.d);
    // CATEGORY_SECONDARY is 0x00030000, so order 5 gives 0 and g is called, while 0x00030001 skips
    // g. CATEGORY_SYSTEM (0x00020000) shares a bit and also skips it.
    if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
      builder.g(b(navController.i()).l(),
              false);
    }
    o_2 options =  builder.a();
    try {
      navController.o(item.getItemId(), null, options);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  public static void f(androidx.appcompat.app.d_2 activity,
                       NavController navController,
                       c configuration) {
    // The listener keeps the activity and the configuration for as long as it stays registered.
    navController.a(new b(activity, configuration));
  }

  /**
   * Navigates on item selection in the NavigationView and keeps its checked item
   * in sync with the current destination.
   */
  public static void g(
          final NavigationView navigationView, final NavController navController) {
    navigationView.setNavigationItemSelectedListener(
            new NavigationView.c() {
              @Override
              public boolean A0(MenuItem item) {
                boolean handled = d_2.e(item, navController);
                if (handled) {
                  ViewParent parent = navigationView.getParent();
                  // Runs only after a handled selection. A parent of type e.i.b.c is closed;
                  // otherwise a bottom sheet behavior, if found, gets f0(5).
                  if (parent instanceof e.i.b.c) {
                    ((e.i.b.c) parent).close();
                  } else {
                    BottomSheetBehavior bottomSheetBehavior =
                            d_2.a(navigationView);
                    if (bottomSheetBehavior != null) {
                      bottomSheetBehavior.f0(5);
                    }
                  }
                }
                return handled;
              }
            });

    // Weak, so the controller's listener does not keep the view alive. Once the view is cleared,
    // the next change unregisters the listener.
    final WeakReference<NavigationView> weakReference = new WeakReference<>(navigationView);
    navController.a(
            new NavController.b() {
              @Override
              public void a(
                      NavController controller,
                      j_2 destination,
                      Bundle arguments) {
                NavigationView view = weakReference.get();
                if (view == null) {
                  navController.v(this);
                  return;
                }
                Menu menu = view.getMenu();
                // Every direct item is set checked or unchecked. Items inside submenus are not
                // visited.
                for (int h = 0, size = menu.size(); h < size; h++) {
                  MenuItem item = menu.getItem(h);
                  item.setChecked(d_2.c(destination, item.getItemId()));
                }
              }
            });
  }
}
