/*
 * Lists the calls a plan-trip screen accepts to show route results, scooter data, trip time, the
 * address, errors and progress, and the values it hands back, such as distance, duration and the
 * selected id.
 */
package co.dorsara.silence.ui.activity.planTrip;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;

import com.google.android.gms.maps.model.LatLng;

/**
 * View for the plan trip activity.
 */
public interface PlanTripView {
    void showPlanResult(int planResultDistance, int planResultDuration, String dateNow);

    int getDistance();

    int getDuration();

    void clearRoute();

    void showScooter(Scooter scooter);

    /**
     * Trip time arrives already split into minutes, seconds and milliseconds rather than as one
     * total.
     */
    void showTripTime(int minutes, int seconds, int milliSeconds);

    void moveCamera(LatLng from);

    void showError();

    void hideError();

    int getSelectedId();

    String getScooterId();

    void showAlert(ScooterAlert scooterAlert);

    void showEmpty();

    void showAddress(String newAddress);

    void hideProgress();
}
