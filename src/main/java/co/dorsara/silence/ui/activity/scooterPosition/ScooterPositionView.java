/*
 * Declares what the scooter position screen must offer its caller: map setup and padding, showing
 * a scooter with its alert and full address, alarm and warning progress indicators, several error
 * messages, and hooks for location access and Bluetooth connection. The activity returned by
 * ScooterPositionModule.getView implements it.
 */
package co.dorsara.silence.ui.activity.scooterPosition;

import android.content.Intent;
import android.content.IntentSender;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Scooter position view elements
 */
public interface ScooterPositionView {

    int getMapPadding();

    void showScooterAlert(final ScooterAlert scooterAlert);

    void hideLoadingMap();

    void disableMapControls();

    void showDescription(final int stringId);

    void askLocationAccess(final Intent intent);

    void hideAlarmProgress();

    void showAlert(final ScooterAlert alert);

    void showFullAddress(final String address);

    void showScooter(final Scooter scooter);

    /**
     * Declared to throw IntentSender.SendIntentException, so callers must handle a failure to
     * start the resolution.
     */
    void resolveApiException(final ResolvableApiException apiException) throws IntentSender.SendIntentException;

    void showAlarmProgress();

    void openConnectBt(final Scooter scooter);

    void initMap();

    void showInternetError();

    int getLocationIcon();

    void showGenericError2();

    void hideWarningProgress();

    void showConnectionError();

    void showWarningProgress();
}
