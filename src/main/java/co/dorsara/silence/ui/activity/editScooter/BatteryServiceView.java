package co.dorsara.silence.ui.activity.editScooter;

import co.dorsara.silence.domain.model.Scooter;

/**
 * Screen contract of the rename-scooter screen (Dagger's generated code calls it EditScooterView).
 * EditScooterActivity implements it; the loading and error members come from its BaseActivity.
 */
public interface BatteryServiceView {

    void showScooter(Scooter scooter);

    void showErrorScreen();

    void validateInput();

    void showLoading2();

    void hideLoading2();

    void close();

    void showNoInternetError2();

    void showGenericError();
}
