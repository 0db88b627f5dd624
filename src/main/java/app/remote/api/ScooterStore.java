/*
 * Stores scooter-related state: scooters, Bluetooth scooters, commands, per-scooter flags,
 * locations, a token, user data and RSDK records. Most reads and writes return RxJava Singles or
 * Completables. getFlag, hasToken, getCachedCode and isStored answer synchronously with plain
 * values instead. Per-scooter entries are keyed by a String id. The global flags dirty, registered
 * and synced each have a setter paired with a reader, while isReady has none here.
 */
package app.remote.api;

import co.dorsara.silence.domain.model.BtScooter;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.Location;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;

import app.device.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface ScooterStore {
    Completable clearAll();

    Completable deleteScooter(String id);

    boolean getFlag(String key, boolean defaultValue);

    Single<ArrayList<BtScooter>> loadBtScooters();

    Single<ArrayList<Command>> loadCommands();

    Single<ArrayList<Scooter>> loadScooters();

    Single<Boolean> hasScooter(String id);

    /**
     * The scooter's smart-power flag, the one hasScooter reads.
     */
    Completable setSmartPowerEnabled(String id, boolean enabled);

    Single<Boolean> isDirty();

    Single<Boolean> isRegistered();

    Single<Boolean> isScooterOn(String id);

    Single<Boolean> isReady();

    Single<Boolean> isSynced();

    Completable removeStoredScooter(String id);

    Completable setDirty(boolean dirty);

    Completable setRegistered(boolean ready);

    Completable setScooterOn(String id, boolean on);

    Completable setSynced(boolean synced);

    /**
     * The Optional wrapper lets a scooter with no stored location still emit a value instead of
     * needing an error path.
     */
    Single<Optional<Location>> getLocation(String id);

    Single<String> getToken();

    Completable saveCommand(Command command);

    Completable saveCommands(List<Command> list);

    Completable saveScooter(Scooter scooter);

    Completable saveScooters(List<Scooter> list);

    Completable saveRsdk(String id, ScooterRsdk scooterRsdk);

    Completable saveUserData(String first, String second, String third, String fourth);

    Completable clearScooters();

    boolean hasToken(String key);

    String getCachedCode(String id);

    boolean isStored(String id, String value);

    Single<ScooterRsdk> getRsdk(String id);
}
