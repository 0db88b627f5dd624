/*
 * Lists the calls a scooter-detail screen accepts: scooter status, price, battery and info, lock
 * and unlock dialogs, messages, loading and error states, and closing the screen.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import co.dorsara.silence.domain.model.Scooter;

/**
 * View for the scooter detail activity.
 */
public interface ScooterDetailView {
    void showScooterStatus(Scooter scooter);

    /**
     * The title is shown from a QR code string, not from a Scooter.
     */
    void showTitle(String qrCode);

    void showEmptyState();

    void showMessage(String message);

    void showScooterPrice(Scooter scooter);

    void finishScreen();

    void showLoading2();

    void showNoInternetError2();

    void showGenericError();

    void hideLoading2();

    void setLoading(boolean loading);

    void hideScooterDetail();

    void showScooterBattery(Scooter scooter);

    void showUnlockDialog(Scooter scooter);

    void showScooterInfo(Scooter scooter);

    void showLockDialog(Scooter scooter);

}
