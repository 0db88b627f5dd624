/*
 * Screen contract that AccountPresenter drives: user and distance stats, battery service display,
 * loading and error states, and the results of logout, session clearing and account deletion.
 */
package co.dorsara.silence.ui.fragment.account;

import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.User;

public interface AccountView {

    void showUser(User user);

    void showBatteryService(BatteryService batteryService);

    void showNoBatteryService();

    void navigateToLogin();

    void onSessionCleared();

    void onAccountDeleted();

    void showError(Throwable th);

    void showLoading();

    void hideLoading();

    void showScooterStats(float f, double d);
}
