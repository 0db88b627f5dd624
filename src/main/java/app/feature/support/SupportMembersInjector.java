/*
 * Sets a BatteryBindErrorFragment's presenter field directly to the given SupportPresenter
 * instance.
 */
package app.feature.support;

public final class SupportMembersInjector {
   public static void injectPresenter(
      BatteryBindErrorFragment instance, SupportPresenter presenter
   ) {
      instance.presenter = presenter;
   }
}
