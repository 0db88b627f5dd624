/*
 * Sets a BatteryBindIntroFragment's presenter field directly to the given MenuPresenter.
 */
package app.feature.menu;

public final class MenuMembersInjector {
   public static void injectPresenter(BatteryBindIntroFragment instance, MenuPresenter presenter) {
      instance.presenter = presenter;
   }
}
