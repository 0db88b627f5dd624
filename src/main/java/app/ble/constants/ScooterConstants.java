package app.ble.constants;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The scooter's GATT layout and its ASCII commands. Commands are written to the command
 * characteristic without a line end; the scooter's replies end with CR LF (e.g. "$PWON,OK\r\n").
 */
public final class ScooterConstants {

    /** Receives the two RSDK key packets. */
    public static final UUID AUTH_SERVICE_UUID = UUID.fromString("6e400101-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID AUTH_CHARACTERISTIC_UUID = UUID.fromString("6e400102-b5a3-f393-e0a9-e50e24dcca9e");

    /** Takes a command and then holds the reply to it. */
    public static final UUID COMMAND_SERVICE_UUID = UUID.fromString("6e400201-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID COMMAND_CHARACTERISTIC_UUID = UUID.fromString("6e400202-b5a3-f393-e0a9-e50e24dcca9e");

    public static final byte[] POWER_ON_COMMAND = ascii("$PWON,1");
    public static final byte[] ENABLE_BATTERY_REPORT_COMMAND = ascii("$PBAT,1");
    public static final byte[] DISABLE_BATTERY_REPORT_COMMAND = ascii("$PBAT,0");
    public static final byte[] START_FIND_COMMAND = ascii("$FIND,1");
    public static final byte[] STOP_FIND_COMMAND = ascii("$FIND,0");
    public static final byte[] ENABLE_TCOP_COMMAND = ascii("$TCOP,1");
    public static final byte[] DISABLE_TCOP_COMMAND = ascii("$TCOP,0");
    /** The bare top case command, as the factory command list sends it. */
    public static final byte[] SET_TCOP_MODE_COMMAND = ascii("$TCOP");
    /** Answered with "$STMS," and 18 comma-separated values. */
    public static final byte[] REPORT_COMMAND = ascii("$STMS");
    /** Answered with comma-separated fields, the third being the firmware version. */
    public static final byte[] FIRMWARE_COMMAND = ascii("$ATSW");

    private ScooterConstants() {
    }

    private static byte[] ascii(String command) {
        return command.getBytes(StandardCharsets.US_ASCII);
    }
}
