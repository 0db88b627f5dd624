package co.dorsara.silence.domain.model;

/**
 *
 * The enum that represents the possible modes to send a command.
 *
 */

public enum CommandMode {
    /**
     * No serialized names are declared, so Gson would use these constant names as they are.
     */
    BLE, SMS, GPRS
}
