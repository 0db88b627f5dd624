package app.ble.scooter;

import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.ScooterRsdk;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Reply-only operations return Completable; those that yield data return t of that data.
 */
public interface ScooterBluetoothApi {

    Completable powerOn();

    Completable enableBatteryReport();

    Completable disableBatteryReport();

    Completable startFind();

    Completable enableTcop();

    Completable disableTcop();

    Completable stopFind();

    Single<String> getFirmwareVersion();

    Single<BtScooterReport> getReport();

    /**
     * BtScooterClient sends the key as two 16-byte halves, so it must decode to at least 32 bytes.
     */
    Completable authenticate(ScooterRsdk key);

    /**
     * Send any command to the scooter
     *
     * @param command
     * @return the result of the command
     */
    Single<String> sendCommand(Command command);

    Single<Integer> getBatteryLevel();

    /**
     * The signal strength of the link in dBm (about -45 next to the scooter, -90 far away).
     */
    Single<Integer> getRequestCount();

    Completable setTcopMode();

}
