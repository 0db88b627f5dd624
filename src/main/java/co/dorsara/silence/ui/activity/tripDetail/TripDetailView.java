/*
 * Display operations for one trip's detail screen: progress, the no-trip and error states, the
 * cost, the trip's figures, and the scooter's id and info.
 */
package co.dorsara.silence.ui.activity.tripDetail;

public interface TripDetailView {
    void showProgress();
    void hideProgress();
    void showNoTrip();

    void showCost(double cost);
    void showError(String message);
    void showTrip(String scooterId, String startDate, float distance, float duration, float speed);

    void showScooterId(String scooterId);
    void showScooterInfo(String scooterId, String model, String battery);
}
