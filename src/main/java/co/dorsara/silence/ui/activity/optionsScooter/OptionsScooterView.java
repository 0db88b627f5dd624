/*
 * Screen operations the scooter options presenter uses: two loaders, the scooter display, the top
 * toggle and two error messages.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

import co.dorsara.silence.domain.model.Scooter;

public interface OptionsScooterView {

    void showLoading();

    void showScooter(Scooter scooter);

    void setTopEnabled(boolean enable);

    void showLoading2();

    void hideLoading2();

    void showGenericError();

    void showNoInternetError2();


}
