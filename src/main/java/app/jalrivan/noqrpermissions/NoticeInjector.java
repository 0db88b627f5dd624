/*
 * Contract for filling the injected dependencies of a JalriVanNoQrPermissionsFragment.
 */
package app.jalrivan.noqrpermissions;

public interface NoticeInjector {
    void inject(JalriVanNoQrPermissionsFragment fragment);
}
