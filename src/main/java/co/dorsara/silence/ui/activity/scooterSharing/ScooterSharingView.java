/*
 * Callbacks the sharing presenter drives: loading indicator on and off, two error messages, and
 * the loaded scooter.
 */
package co.dorsara.silence.ui.activity.scooterSharing;

import co.dorsara.silence.domain.model.Scooter;

/**
 * Scooter sharing view elements
 */
public interface ScooterSharingView {

    void showLoading();

    void hideLoading();

    void showGenericError();

    void showInternetError();

    void showScooter(final Scooter scooter);
}
