package scooter.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.ble.constants.ScooterConstants;
import server.ScooterServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Stand-in for the scooter, a device that is not rebuilt here: the GATT side of its command
 * channel as plain objects. Its services (auth and command, with the UUIDs the app uses) can be
 * offered to an emulated GATT connection, e.g. Robolectric's ShadowBluetoothGatt. A command
 * written to the command characteristic ("$PWON,1", "$STMS", ...) is carried out on the
 * scooter's small state and its reply ("$PWON,OK\r\n", ...) becomes the characteristic's value,
 * which the app then reads.
 *
 * Like a scooter, it takes commands only on a link authenticated with its RSDK key, the one the
 * server issued for it (the server hands the key to the scooter over its own connection). Until
 * then a command is not carried out and reading its reply fails with the status
 * {@link #NOT_AUTHENTICATED}, which the host's GATT link (stubs/host/gatt) delivers.
 * Switched on or off, it reports its power state to the server it is set to report to
 * (reportTo), as a scooter does.
 */
public class ScooterDevice {

    private static final String FIRMWARE = "1.0.7";
    private static final String MODEL = "S01";

    /** The GATT status of a read while the link is not authenticated. */
    public static final int NOT_AUTHENTICATED = 136;

    private final BluetoothGattService authService =
            new BluetoothGattService(ScooterConstants.AUTH_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService commandService =
            new BluetoothGattService(ScooterConstants.COMMAND_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    private final Set<String> refused = new HashSet<>();
    private boolean answering = true;

    /** The key the server issued for this scooter, hex coded; null while it has none. */
    private final Supplier<String> rsdk;
    private final byte[] offeredKey = new byte[32];
    private boolean firstHalfOffered = false;
    private boolean authenticated = false;

    private boolean powered = false;
    private final int batterySoc = 80;

    /** The server the scooter reports to and its id there; null: it reports nowhere. */
    private ScooterServer server;
    private String scooterId;

    public ScooterDevice(Supplier<String> rsdk) {
        this.rsdk = rsdk;
        authService.addCharacteristic(new AuthCharacteristic());
        commandService.addCharacteristic(new CommandCharacteristic());
    }

    /**
     * The services offered to a new GATT connection, which starts unauthenticated.
     */
    public synchronized List<BluetoothGattService> getServices() {
        authenticated = false;
        firstHalfOffered = false;
        return Arrays.asList(authService, commandService);
    }

    public synchronized boolean isAuthenticated() {
        return authenticated;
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

    /**
     * A key packet: 0xA5 0xB6, 0x01, the packet's index (0 or 1), then that half of the 32-byte key.
     * The link is authenticated once both halves, in order, make the key the server issued.
     */
    private synchronized void offerKey(byte[] packet) {
        boolean header = packet.length == 20 && (packet[0] & 0xFF) == 0xA5 && (packet[1] & 0xFF) == 0xB6
                && packet[2] == 0x01;
        if (header && packet[3] == 0x00) {
            System.arraycopy(packet, 4, offeredKey, 0, 16);
            firstHalfOffered = true;
            authenticated = false;
        } else if (header && packet[3] == 0x01 && firstHalfOffered) {
            System.arraycopy(packet, 4, offeredKey, 16, 16);
            firstHalfOffered = false;
            authenticated = Arrays.equals(offeredKey, issuedKey());
        } else {
            firstHalfOffered = false;
            authenticated = false;
        }
    }

    private byte[] issuedKey() {
        String hex = rsdk.get();
        if (hex == null) return null;
        byte[] key = new byte[hex.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return key;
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
        int[] values = {powered ? 3 : 0, batterySoc, 31, 24, 48, 0, 1, 0, 0,
                35, 33, 80, batterySoc * 125 / 100, 0, 0, 0, 0, 21};
        StringBuilder reply = new StringBuilder("$STMS");
        for (int value : values) reply.append(',').append(value);
        return reply.append("\r\n").toString();
    }

    /**
     * The auth characteristic: takes the two packets of the RSDK key.
     */
    private class AuthCharacteristic extends BluetoothGattCharacteristic {
        AuthCharacteristic() {
            super(ScooterConstants.AUTH_CHARACTERISTIC_UUID, PROPERTY_WRITE, PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            offerKey(value);
            return super.setValue(value);
        }
    }

    /**
     * The command characteristic: what is written is a command, and the value left to read is
     * the scooter's reply to it. On a link not authenticated the command is left undone.
     */
    public class CommandCharacteristic extends BluetoothGattCharacteristic {
        CommandCharacteristic() {
            super(ScooterConstants.COMMAND_CHARACTERISTIC_UUID,
                    PROPERTY_READ | PROPERTY_WRITE, PERMISSION_READ | PERMISSION_WRITE);
        }

        /** The last reply, which the host's read hands back to the characteristic: no command. */
        private byte[] reply;

        @Override
        public boolean setValue(byte[] value) {
            if (!isAuthenticated() || Arrays.equals(value, reply)) return super.setValue(value);
            reply = answer(new String(value, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII);
            return super.setValue(reply);
        }

        /** The GATT status that a read of the reply gets. */
        public int getStatus() {
            return isAuthenticated() ? BluetoothGatt.GATT_SUCCESS : NOT_AUTHENTICATED;
        }
    }
}
