/*
 * Screen calls DashboardPresenter makes: user display, smart login toggle, content and refresh
 * state.
 */
package co.dorsara.silence.ui.activity.dashboard;

import co.dorsara.silence.domain.model.User;

public interface DashboardView {

    void showUser(User user);

    void showSmartLoginState(boolean animate, boolean isVisible);

    void showContent();

    void setRefreshing(boolean refreshing);
}
