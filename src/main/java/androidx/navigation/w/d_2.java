package androidx.navigation.w;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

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
    // Stops at the first view whose params are CoordinatorLayout.LayoutParams. A behavior of any other type
    // gives null rather than a search further up.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof CoordinatorLayout.LayoutParams) {
      CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
      CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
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
  static NavDestination b(NavGraph graph) {
    NavDestination startDestination = graph;
    while (startDestination instanceof NavGraph) {
      NavGraph parent = (NavGraph) startDestination;
      startDestination = parent.findNode(parent.getStartDestination());
    }
    return startDestination;
  }

  /*
     Walks up to the root of the navigation graph, checking whether it matches
     the given destination ID.
  */
  static boolean c(NavDestination destination, int destinationId) {
    NavDestination currentDestination = destination;
    // Stops at the first match or at the root, so an item also matches when an enclosing graph has
    // its id.
    while (currentDestination.getId() != destinationId && currentDestination.getParent() != null) {
      currentDestination = currentDestination.getParent();
    }
    return currentDestination.getId() == destinationId;
  }

  /*
     Walks up to the root of the navigation graph, checking whether any of the IDs
     in the given set matches.
  */
  static boolean d(NavDestination destination,
                   Set<Integer> destinationIds) {
    NavDestination currentDestination = destination;
    // The destination itself is checked before its parents, so it must not be null. An empty set
    // always gives false.
    do {
      if (destinationIds.contains(currentDestination.getId())) {
        return true;
      }
      currentDestination = currentDestination.getParent();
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
    // The four animation resources go, in order, to setEnterAnim, setExitAnim, setPopEnterAnim and setPopExitAnim.
    NavOptions.Builder builder = new NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setEnterAnim(e_2.a)
            .setExitAnim(e_2.b)
            .setPopEnterAnim(e_2.c)
            .setPopExitAnim(e_2.d);
    // CATEGORY_SECONDARY is 0x00030000, so order 5 gives 0 and setPopUpTo is called, while 0x00030001 skips
    // setPopUpTo. CATEGORY_SYSTEM (0x00020000) shares a bit and also skips it.
    if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
      builder.setPopUpTo(b(navController.getGraph()).getId(),
              false);
    }
    NavOptions options =  builder.build();
    try {
      navController.navigate(item.getItemId(), null, options);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  public static void f(androidx.appcompat.app.AppCompatActivity activity,
                       NavController navController,
                       c configuration) {
    // The listener keeps the activity and the configuration for as long as it stays registered.
    navController.addOnDestinationChangedListener(new b(activity, configuration));
  }

  /**
   * Navigates on item selection in the NavigationView and keeps its checked item
   * in sync with the current destination.
   */
  public static void g(
          final NavigationView navigationView, final NavController navController) {
    navigationView.setNavigationItemSelectedListener(
            new NavigationView.OnNavigationItemSelectedListener() {
              @Override
              public boolean onNavigationItemSelected(MenuItem item) {
                boolean handled = d_2.e(item, navController);
                if (handled) {
                  ViewParent parent = navigationView.getParent();
                  // Runs only after a handled selection. A parent of type Openable is closed;
                  // otherwise a bottom sheet behavior, if found, gets setState(5).
                  if (parent instanceof androidx.customview.widget.Openable) {
                    ((androidx.customview.widget.Openable) parent).close();
                  } else {
                    BottomSheetBehavior bottomSheetBehavior =
                            d_2.a(navigationView);
                    if (bottomSheetBehavior != null) {
                      bottomSheetBehavior.setState(5);
                    }
                  }
                }
                return handled;
              }
            });

    // Weak, so the controller's listener does not keep the view alive. Once the view is cleared,
    // the next change unregisters the listener.
    final WeakReference<NavigationView> weakReference = new WeakReference<>(navigationView);
    navController.addOnDestinationChangedListener(
            new NavController.OnDestinationChangedListener() {
              @Override
              public void onDestinationChanged(
                      NavController controller,
                      NavDestination destination,
                      Bundle arguments) {
                NavigationView view = weakReference.get();
                if (view == null) {
                  navController.removeOnDestinationChangedListener(this);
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
