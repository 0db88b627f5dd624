/*
 * Stores the app's per-user state in a PreferenceStore and exposes it to the ScooterStore
 * interface as RxJava Single and Completable calls. Flags and strings are read and written
 * directly under fixed keys, and some keys get a user or scooter id appended. Lists and maps are
 * stored as whole objects, with their generic types supplied by the package's TypeToken
 * subclasses. To change a list or map, a method loads the whole value, edits it in memory and
 * writes all of it back under the same key. Most calls do their work on the io scheduler, and
 * reads fall back to a default (empty list, empty map, false, true or empty string) when the store
 * returns nothing.
 */
package app.repository;

import app.device.Optional;
import app.preferences.PreferenceStore;
import app.remote.api.ScooterStore;
import co.dorsara.silence.domain.model.BtScooter;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.Location;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class UserPreferencesDataSource implements ScooterStore {
    /**
     * Some keys are used as prefixes and get a user or scooter id appended: for example,
     * USER_SP_AVATAR plus user id "42" gives the key USER_SP_AVATAR42.
     */
    private static final String USER_SP_BLE = "USER_SP_BLE";
    private static final String USER_SP_MESSAGING_TOKEN = "USER_SP_MESSAGING_TOKEN";
    private static final String USER_SP_AVATAR = "USER_SP_AVATAR";
    private static final String USER_SP_FAQS_SHOWED = "USER_SP_FAQS_SHOWED";
    private static final String USER_SP_SMART_LOGIN = "USER_SP_SMART_LOGIN";
    private static final String USER_SP_POWER_BY_SHAKE = "USER_SP_POWER_BY_SHAKE";
    private static final String USER_SP_FIRST_TIME_OPEN_TOP_CASE = "USER_SP_FIRST_TIME_OPEN_TOP_CASE";
    private static final String USER_SP_SCOOTERS = "USER_SP_SCOOTERS";
    private static final String USER_SP_COMMANDS = "USER_SP_COMMANDS";
    private static final String USER_SP_GEOFENCES = "USER_SP_GEOFENCES";
    private static final String USER_SP_SCOOTER_TOP_CASE_ENABLED = "USER_SP_SCOOTER_TOP_CASE_ENABLED";
    private static final String USER_SP_SCOOTERS_RSDKS = "USER_SP_SCOOTERS_RSDKS";
    private static final String USER_SP_BT_SCOOTERS = "USER_SP_BT_SCOOTERS";
    private static final String USER_SP_SCOOTER_SMART_POWER = "USER_SP_SCOOTER_SMART_POWER";

    /**
     * The single backing store that every method below reads and writes.
     */
    private final PreferenceStore preferences;

    public UserPreferencesDataSource(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public Single<ArrayList<Scooter>> loadScooters() {
        // fromCallable defers the read to each subscription, so a later subscribe sees values
        // saved in between.
        return Single.fromCallable(() -> {
            ArrayList<Scooter> scooters = (ArrayList<Scooter>) preferences.getObject(
                    USER_SP_SCOOTERS,
                    new ScooterListTypeToken().getType()
            );
            // RxJava 2 turns a null result from fromCallable into an error, so a null from the
            // store becomes an empty list instead.
            if (scooters == null) {
                scooters = new ArrayList<>();
            }
            // Stable sorts: by id first, then by the shared-to-me flag
            if (scooters.size() > 1) {
                CollectionsKt.sortWith(scooters, new ScooterIdComparator<>());
            }
            if (scooters.size() > 1) {
                // For example, ids [3,1,2] first become [1,2,3]. This pass then groups them by
                // sharedToMe, and 1,2,3 stay in that order inside each group.
                CollectionsKt.sortWith(scooters, new SharedToMeComparator<>());
            }
            return scooters;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearScooters() {
        // Writes false under USER_SP_FIRST_TIME_OPEN_TOP_CASE, the key isDirty reads, so isDirty
        // then emits false instead of its default true.
        return Completable.fromAction(() ->
                preferences.putBoolean(USER_SP_FIRST_TIME_OPEN_TOP_CASE, false)
        ).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ArrayList<Command>> loadCommands() {
        // No subscribeOn is set here, so the read runs on the subscribing thread. When called
        // through saveCommand, that thread comes from saveCommand's io subscribeOn.
        return Single.fromCallable(() -> {
            ArrayList<Command> commands = (ArrayList<Command>) preferences.getObject(
                    USER_SP_COMMANDS,
                    new CommandListTypeToken().getType()
            );
            // A null from the store becomes an empty list, because a null callable result would
            // make the Single fail.
            return commands == null ? new ArrayList<>() : commands;
        });
    }

    @Override
    public Completable saveCommand(Command command) {
        // Appends by loading the whole list, adding to it and rewriting it. Duplicates are not
        // checked, so saving the same command twice stores it twice.
        return loadCommands().flatMapCompletable(commands -> {
            commands.add(command);
            // saveCommands replaces the value under USER_SP_COMMANDS with the full updated list.
            return saveCommands(commands);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable saveScooters(List<Scooter> scooters) {
        // Overwrites the stored list as a whole. loadScooters re-sorts on every read, so the order
        // saved here does not reach readers.
        return Completable.fromAction(() -> preferences.putObject(USER_SP_SCOOTERS, scooters))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable saveCommands(List<Command> commands) {
        return Completable.fromAction(() -> preferences.putObject(USER_SP_COMMANDS, commands))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable saveUserData(String scooterId, String imei, String macAddress, String deviceName) {
        // Loads the BtScooter list, appends a new BtScooter built from the four arguments and
        // writes the whole list back. An existing entry with the same scooterId is kept, so
        // repeated calls add more entries.
        return loadBtScooters().flatMapCompletable(scooters -> {
            scooters.add(new BtScooter(scooterId, imei, macAddress, deviceName));
            // Wrapping the write in its own Completable means it runs only after the load
            // succeeds. If the load fails, the write is skipped and the error propagates.
            return Completable.fromAction(() -> preferences.putObject(USER_SP_BT_SCOOTERS, scooters));
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeStoredScooter(String token) {
        // Writes the argument under USER_SP_MESSAGING_TOKEN, replacing any earlier value; getToken
        // reads it back.
        return Completable.fromAction(() -> preferences.putString(USER_SP_MESSAGING_TOKEN, token))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> getToken() {
        // Emits an empty string when nothing has been written, so the Single never carries null.
        return Single.fromCallable(() -> preferences.getString(USER_SP_MESSAGING_TOKEN, ""))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public boolean hasToken(String userId) {
        // Runs synchronously on the caller's thread. For user "7" it reads USER_SP_FAQS_SHOWED7
        // and defaults to false.
        String key = USER_SP_FAQS_SHOWED + userId;
        return preferences.getBoolean(key, false);
    }

    @Override
    public boolean getFlag(String userId, boolean flag) {
        String key = USER_SP_FAQS_SHOWED + userId;
        // Writes flag under the same per-user key that hasToken reads. It returns the store's
        // boolean result directly, on the caller's thread.
        return preferences.putBoolean(key, flag);
    }

    @Override
    public String getCachedCode(String userId) {
        // Reads synchronously and returns an empty string when no avatar is stored for the user.
        return preferences.getString(USER_SP_AVATAR + userId, "");
    }

    @Override
    public boolean isStored(String userId, String avatar) {
        // Writes avatar under the per-user key that getCachedCode reads and returns the boolean
        // that putString reports.
        return preferences.putString(USER_SP_AVATAR + userId, avatar);
    }

    @Override
    public Completable setSynced(boolean isSynced) {
        // setSynced and isSynced share USER_SP_SMART_LOGIN; an unset value reads as false.
        return Completable.fromAction(() -> preferences.putBoolean(USER_SP_SMART_LOGIN, isSynced))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> isSynced() {
        return Single.fromCallable(() -> preferences.getBoolean(USER_SP_SMART_LOGIN, false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setRegistered(boolean isRegistered) {
        // setRegistered and isRegistered share USER_SP_POWER_BY_SHAKE; an unset value reads as
        // false.
        return Completable.fromAction(() -> preferences.putBoolean(USER_SP_POWER_BY_SHAKE, isRegistered))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> isRegistered() {
        return Single.fromCallable(() -> preferences.getBoolean(USER_SP_POWER_BY_SHAKE, false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setDirty(boolean isDirty) {
        // Writes USER_SP_BLE, the key that isReady reads back with default false.
        return Completable.fromAction(() -> preferences.putBoolean(USER_SP_BLE, isDirty))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> isDirty() {
        // Reads USER_SP_FIRST_TIME_OPEN_TOP_CASE and returns true until clearScooters writes
        // false.
        return Single.fromCallable(() -> preferences.getBoolean(USER_SP_FIRST_TIME_OPEN_TOP_CASE, true))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> isReady() {
        return Single.fromCallable(() -> preferences.getBoolean(USER_SP_BLE, false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> isScooterOn(String scooterId) {
        // The key is built once, outside the callable, so it is fixed when the method is called.
        // For example, scooter "S1" uses USER_SP_SCOOTER_TOP_CASE_ENABLEDS1; setScooterOn builds
        // the same key.
        String key = USER_SP_SCOOTER_TOP_CASE_ENABLED + scooterId;
        return Single.fromCallable(() -> preferences.getBoolean(key, false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setScooterOn(String scooterId, boolean isEnabled) {
        String key = USER_SP_SCOOTER_TOP_CASE_ENABLED + scooterId;
        return Completable.fromAction(() -> preferences.putBoolean(key, isEnabled))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable saveRsdk(String scooterId, ScooterRsdk scooterRsdk) {
        // Loads the whole id-to-ScooterRsdk map, starting from an empty map if the store returns
        // null. put then replaces any earlier entry for scooterId, and the full map is written
        // back.
        return Completable.fromAction(() -> {
            Map<String, ScooterRsdk> scooters = (Map<String, ScooterRsdk>) preferences.getObject(
                    USER_SP_SCOOTERS_RSDKS,
                    new ScooterRsdkPutMapTypeToken().getType()
            );
            if (scooters == null) {
                scooters = new LinkedHashMap<>();
            }
            scooters.put(scooterId, scooterRsdk);
            preferences.putObject(USER_SP_SCOOTERS_RSDKS, scooters);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ScooterRsdk> getRsdk(String scooterId) {
        // The empty-map fallback only avoids calling get on a null map.
        return Single.fromCallable(() -> {
            Map<String, ScooterRsdk> scooters = (Map<String, ScooterRsdk>) preferences.getObject(
                    USER_SP_SCOOTERS_RSDKS,
                    new ScooterRsdkMapTypeToken().getType()
            );
            if (scooters == null) {
                scooters = new LinkedHashMap<>();
            }
            // An id with no entry yields null, which fromCallable signals as an error instead of
            // emitting a value, so subscribers must handle onError for unknown ids.
            return scooters.get(scooterId);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteScooter(String scooterId) {
        // Removing an id that is not present still rewrites the map unchanged. If the store held
        // nothing, an empty map gets written.
        return Completable.fromAction(() -> {
            Map<String, ScooterRsdk> scooters = (Map<String, ScooterRsdk>) preferences.getObject(
                    USER_SP_SCOOTERS_RSDKS,
                    new ScooterRsdkRemoveMapTypeToken().getType()
            );
            if (scooters == null) {
                scooters = new LinkedHashMap<>();
            }
            scooters.remove(scooterId);
            preferences.putObject(USER_SP_SCOOTERS_RSDKS, scooters);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> hasScooter(String scooterId) {
        return Single.fromCallable(() -> {
            // Reads the per-scooter map that setSmartPowerEnabled writes.
            Map<String, Boolean> stored = (Map<String, Boolean>) preferences.getObject(
                    USER_SP_SCOOTER_SMART_POWER,
                    new SmartPowerMapTypeToken().getType()
            );
            if (stored == null) {
                stored = new LinkedHashMap<>();
            }
            boolean value;
            // Checks for null first because unboxing a missing entry's null Boolean would throw;
            // ids without an entry read as false.
            if (stored.get(scooterId) != null) {
                value = stored.get(scooterId);
            } else {
                value = false;
            }
            return value;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setSmartPowerEnabled(String scooterId, boolean enabled) {
        // Same load, modify and write cycle as saveRsdk. For example, enabling "S1" when the map
        // holds only S2=false stores both S2=false and S1=true.
        return Completable.fromAction(() -> {
            Map<String, Boolean> stored = (Map<String, Boolean>) preferences.getObject(
                    USER_SP_SCOOTER_SMART_POWER,
                    new SmartPowerMapTypeToken().getType()
            );
            if (stored == null) {
                stored = new LinkedHashMap<>();
            }
            stored.put(scooterId, enabled);
            preferences.putObject(USER_SP_SCOOTER_SMART_POWER, stored);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearAll() {
        // Calls the store's clear() on the io scheduler; no keys are removed one by one here.
        return Completable.fromAction(() -> preferences.clear())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ArrayList<BtScooter>> loadBtScooters() {
        // saveUserData uses this as its read step; a null from the store becomes an empty list.
        return Single.fromCallable(() -> {
            ArrayList<BtScooter> scooters = (ArrayList<BtScooter>) preferences.getObject(
                    USER_SP_BT_SCOOTERS,
                    new BtScooterListTypeToken().getType()
            );
            return scooters == null ? new ArrayList<BtScooter>() : scooters;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Optional<Location>> getLocation(String scooterId) {
        // Reads the map that saveScooter fills.
        return Single.fromCallable(() -> {
            Map<String, Location> stored = (Map<String, Location>) preferences.getObject(
                    USER_SP_GEOFENCES,
                    new LocationMapTypeToken().getType()
            );
            Map<String, Location> locations = stored == null ? new LinkedHashMap<>() : stored;
            // A missing id puts a null Location inside the Optional, so the Single still emits,
            // unlike getRsdk.
            return new Optional<>(locations.get(scooterId));
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable saveScooter(Scooter scooter) {
        // No subscribeOn is set here, so the read and write run on the subscribing thread.
        return Completable.fromAction(() -> {
            Map<String, Location> geofences = (Map<String, Location>) preferences.getObject(
                    USER_SP_GEOFENCES,
                    new GeofenceMapTypeToken().getType()
            );
            if (geofences == null) {
                geofences = new LinkedHashMap<>();
            }
            // A scooter with no last location leaves any earlier entry for its id in place, though
            // the map is still rewritten.
            if (scooter.getLastLocation() != null) {
                // Entries are keyed by scooter id, the same key getLocation looks up.
                geofences.put(scooter.getId(), scooter.getLastLocation());
            }
            preferences.putObject(USER_SP_GEOFENCES, geofences);
        });
    }
}
