package scooter.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.ble.constants.ScooterConstants;
import server.ScooterServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the scooter, a device that is not rebuilt here: the GATT side of its command
 * channel as plain objects. Its services (auth and command, with the UUIDs the app uses) can be
 * offered to an emulated GATT connection, e.g. Robolectric's ShadowBluetoothGatt. A command
 * written to the command characteristic ("$PWON,1", "$STMS", ...) is carried out on the
 * scooter's small state and its reply ("$PWON,OK\r\n", ...) becomes the characteristic's value,
 * which the app then reads. Switched on or off, it reports its power state to the server it is set
 * to report to (reportTo), as a scooter does.
 */
public class ScooterDevice {

    private static final String FIRMWARE = "1.0.7";
    private static final String MODEL = "S01";

    private final BluetoothGattService authService =
            new BluetoothGattService(ScooterConstants.AUTH_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService commandService =
            new BluetoothGattService(ScooterConstants.COMMAND_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    private final Set<String> refused = new HashSet<>();
    private boolean answering = true;

    private boolean powered = false;
    private final int batterySoc = 80;

    /** The server the scooter reports to and its id there; null: it reports nowhere. */
    private ScooterServer server;
    private String scooterId;

    public ScooterDevice() {
        authService.addCharacteristic(new BluetoothGattCharacteristic(ScooterConstants.AUTH_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        commandService.addCharacteristic(new CommandCharacteristic());
    }

    public List<BluetoothGattService> getServices() {
        return Arrays.asList(authService, commandService);
    }

    /**
     * From now on the command with this tag (e.g. "$PWON") is refused: its reply is "$PWON,ERR\r\n".
     */
    public void refuse(String tag) {
        refused.add(tag);
    }

    /**
     * From now on no reply is ever ready: the command characteristic stays empty.
     */
    public void stopAnswering() {
        answering = false;
    }

    /** From now on the scooter reports its power state to that server, as that scooter, when switched on or off. */
    public ScooterDevice reportTo(ScooterServer server, String scooterId) {
        this.server = server;
        this.scooterId = scooterId;
        return this;
    }

    public boolean isPowered() {
        return powered;
    }

    String answer(String command) {
        if (!answering) return "";
        String[] parts = command.trim().split(",");
        String tag = parts[0];
        String argument = parts.length > 1 ? parts[1] : "";
        if (refused.contains(tag)) return tag + ",ERR\r\n";
        switch (tag) {
            case "$PWON":
                power(true);
                return "$PWON,OK\r\n";
            case "$PBAT":
                // "$PBAT,0" is also how the app turns the scooter off
                if (argument.equals("0")) power(false);
                return "$PBAT,OK\r\n";
            case "$FIND":
            case "$TCOP":
                return tag + ",OK\r\n";
            case "$STMS":
                return report();
            case "$ATSW":
                return "$ATSW," + MODEL + "," + FIRMWARE + "\r\n";
            case "$SHOW":
                return "$SHOW," + MODEL + "," + FIRMWARE + "," + (powered ? "ON" : "OFF") + "\r\n";
            default:
                return tag + ",ERR\r\n";
        }
    }

    private void power(boolean on) {
        powered = on;
        if (server != null) server.reportPower(scooterId, on);
    }

    /**
     * "$STMS" and 18 values: power, battery SoC, Tmax, Tmin, V, A, id, warning and error flags,
     * motor and inverter Tmax, top speed, range, odometer since on, energy charged, regenerated
     * and discharged since on, ambient temperature.
     */
    private String report() {
        int[] values = {powered ? 1 : 0, batterySoc, 31, 24, 48, 0, 1, 0, 0,
                35, 33, 80, batterySoc * 125 / 100, 0, 0, 0, 0, 21};
        StringBuilder reply = new StringBuilder("$STMS");
        for (int value : values) reply.append(',').append(value);
        return reply.append("\r\n").toString();
    }

    /**
     * The command characteristic: what is written is a command, and the value left to read is
     * the scooter's reply to it.
     */
    private class CommandCharacteristic extends BluetoothGattCharacteristic {
        CommandCharacteristic() {
            super(ScooterConstants.COMMAND_CHARACTERISTIC_UUID,
                    PROPERTY_READ | PROPERTY_WRITE, PERMISSION_READ | PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            String reply = answer(new String(value, StandardCharsets.US_ASCII));
            return super.setValue(reply.getBytes(StandardCharsets.US_ASCII));
        }
    }
}
