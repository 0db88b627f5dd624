/*
 * Parses minimal scooter JSON with plain Gson and checks getPowerState for statuses 1, 2, 4 and 5
 * and for a missing status.
 */
package co.dorsara.silence.domain.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The power state the home screen reads from a scooter the server sent (no state of its own yet). */
public class ScooterPowerStateTest {

    private static Scooter fromServer(String status) {
        // A null status leaves the field out of the JSON entirely rather than writing null.
        String json = "{\"id\":\"1\",\"imei\":\"860000001234567\",\"name\":\"Mine\",\"batterySoc\":50"
                + (status == null ? "" : ",\"status\":" + status) + "}";
        return new Gson().fromJson(json, Scooter.class);
    }

    @Test
    public void statusTwoToFourIsOnOtherStatusesOffNoStatusUnknown() {
        // Statuses 2 and 4 bound the range read as on, while 1 and 5, just outside it, read as
        // off.
        assertEquals(ScooterPowerState.POWER_ON, fromServer("2").getPowerState());
        assertEquals(ScooterPowerState.POWER_ON, fromServer("4").getPowerState());
        assertEquals(ScooterPowerState.POWER_OFF, fromServer("1").getPowerState());
        assertEquals(ScooterPowerState.POWER_OFF, fromServer("5").getPowerState());
        assertEquals(ScooterPowerState.POWER_UNKNOWN, fromServer(null).getPowerState());
    }
}
