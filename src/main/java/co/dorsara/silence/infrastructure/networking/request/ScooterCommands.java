/*
 * Scooter commands, each paired with the fixed string that getCommand returns for a request.
 */
package co.dorsara.silence.infrastructure.networking.request;

public enum  ScooterCommands {
    /**
     * Several strings differ from the constant names (POWER_ON maps to SCOOTER_ON), so requests
     * must use getCommand() and not name().
     */
    POWER_ON("SCOOTER_ON"),
    POWER_OFF("SCOOTER_OFF"),
    OPEN_TRUNK("OPEN_TRUNK"),
    OPEN_TOP_CASE("TOPCASE_OPEN"),
    CLOSE_TOP_CASE("TOPCASE_CLOSE"),
    FIND("FIND"),
    ALARM("ALARM"),
    WARNINGS("WARNINGS"),
    END_SIGNS("END_SIGNS");

   private final String command;

    ScooterCommands(String command) {
        this.command = command;
    }

    public final String getCommand() {
        return this.command;
    }
}
