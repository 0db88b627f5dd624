package app.ble.scooter;

import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.ScooterRsdk;

import i.a.b;
import i.a.t;

/**
 * Reply-only operations return b; those that yield data return t of that data.
 */
public interface ScooterBluetoothApi {

    b powerOn();

    b enableBatteryReport();

    b disableBatteryReport();

    b startFind();

    b enableTcop();

    b disableTcop();

    b stopFind();

    t<String> getFirmwareVersion();

    t<BtScooterReport> getReport();

    /**
     * BtScooterClient sends the key as two 16-byte halves, so it must decode to at least 32 bytes.
     */
    b authenticate(ScooterRsdk key);

    /**
     * Send any command to the scooter
     *
     * @param command
     * @return the result of the command
     */
    t<String> sendCommand(Command command);

    t<Integer> getBatteryLevel();

    b setTcopMode();

}
