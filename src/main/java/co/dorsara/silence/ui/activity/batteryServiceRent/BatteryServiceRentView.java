/*
 * Lists what the rent presenter asks of its screen: a fragment, loader, outcome messages and
 * opening a link.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

import android.app.Fragment;

public interface BatteryServiceRentView {
    void showFragment(Fragment fragment);
    void hideLoading();
    void showSuccess();
    void showError();
    void openUrl(String url);
}
