/*
 * Declares the scooter operations the app drives. They cover the scooter list, scanning,
 * connecting and disconnecting, selecting, saving and reporting a scooter, locking and unlocking,
 * starting and ending rides, alerts, location updates, and binding a BatteryService. Every method
 * returns void, so results must come back through other channels.
 */
package app.auth;

import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;

public interface ScooterService {

    /**
     * Takes the BatteryService the implementation works with; it is bound separately from
     * connecting a scooter.
     */
    void bindBatteryService(BatteryService batteryService);

    void clearScooters();

    void connectScooter(Scooter scooter);

    void disconnect();

    void dismissAlert(Scooter scooter);

    void endRide(Scooter urlScooter);

    void lockScooter(Scooter scooter);

    void refreshScooters();

    void reportScooter(Scooter scooter);

    void saveScooter(Scooter scooter);

    void selectScooter(Scooter scooter);

    void showAlert(ScooterAlert scooterAlert);

    void startLocationUpdates();

    void startRide(Scooter scooter);

    void startScanning();

    void stopLocationUpdates();

    void stopScanning();

    void unlockScooter(Scooter scooter);

    void updateScooterLocation(Scooter scooter);
}
