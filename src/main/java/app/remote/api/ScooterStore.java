package app.remote.api;

import co.dorsara.silence.domain.model.BtScooter;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.Location;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;

import app.device.Optional;

import i.a.b;
import i.a.t;

import java.util.ArrayList;
import java.util.List;

/**
 * getFlag, hasToken, getCachedCode and isStored answer synchronously; the other methods return
 * deferred results.
 */
public interface ScooterStore {
    b clearAll();

    b deleteScooter(String id);

    boolean getFlag(String key, boolean defaultValue);

    /**
     * The load methods yield ArrayList, so callers may rely on mutable lists.
     */
    t<ArrayList<BtScooter>> loadBtScooters();

    t<ArrayList<Command>> loadCommands();

    t<ArrayList<Scooter>> loadScooters();

    t<Boolean> hasScooter(String id);

    t<Boolean> isDirty();

    t<Boolean> isRegistered();

    t<Boolean> isScooterOn(String id);

    t<Boolean> isReady();

    t<Boolean> isSynced();

    b removeStoredScooter(String id);

    b setDirty(boolean dirty);

    b setReady(boolean ready);

    b setScooterOn(String id, boolean on);

    b setSynced(boolean synced);

    /**
     * Wrapped in Optional because a stored scooter may have no location.
     */
    t<Optional<Location>> getLocation(String id);

    t<String> getToken();

    b saveCommand(Command command);

    b saveCommands(List<Command> list);

    b saveScooter(Scooter scooter);

    b saveScooters(List<Scooter> list);

    b saveRsdk(String id, ScooterRsdk scooterRsdk);

    /**
     * Four unnamed strings; their order must match between writer and reader.
     */
    b saveUserData(String first, String second, String third, String fourth);

    b clearScooters();

    boolean hasToken(String key);

    String getCachedCode(String id);

    boolean isStored(String id, String value);

    t<ScooterRsdk> getRsdk(String id);
}
