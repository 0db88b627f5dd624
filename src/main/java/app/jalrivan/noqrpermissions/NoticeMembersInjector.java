/*
 * Sets a JalriVanNoQrPermissionsFragment's presenter field directly to the given NoticePresenter
 * instance.
 */
package app.jalrivan.noqrpermissions;

public final class NoticeMembersInjector {
   public static void injectPresenter(
      JalriVanNoQrPermissionsFragment instance, NoticePresenter presenter
   ) {
      instance.presenter = presenter;
   }
}
