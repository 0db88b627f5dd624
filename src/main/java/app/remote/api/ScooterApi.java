/*
 * Declares the scooter operations the app calls: registering, fetching and listing scooters,
 * connecting and disconnecting, start, stop, lock and unlock commands, reports, alerts, heartbeats
 * and settings. Each member except handleAlert returns an RxJava Single, Completable or
 * Observable, so results and errors reach whoever subscribes. The nested DefaultImpls class lets a
 * caller reach getScooterPowerState with the scooter argument left out, which then arrives as
 * null.
 */
package app.remote.api;

import co.dorsara.silence.domain.model.BtScooter;
import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.CommandMode;
import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterPowerState;
import co.dorsara.silence.domain.model.TestCommandResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ScooterApi {

    /**
     * Static helper that supplies the value for an omitted scooter argument before delegating to
     * getScooterPowerState.
     */
    public static final class DefaultImpls {
        /**
         * mask is a bit set of omitted arguments, and only bit value 2 is checked. A mask of 2 or
         * 3 replaces whatever scooter was passed with null, while 0 or 1 keeps it. With a null
         * handler the call always ends in scooterApi.getScooterPowerState.
         */
        public static Single getScooterPowerState$default(ScooterApi scooterApi, String scooterId, Scooter scooter, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException before the mask is
            // read, so the real method is never reached.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getScooterPowerState");
            } else if ((mask & 2) != 0) {
                scooter = null;
            }
            return scooterApi.getScooterPowerState(scooterId, scooter);
        }
    }

    Single<Boolean> hasPendingCommand(String scooterId);

    /**
     * Switches smart power for the scooter: stores the flag that hasPendingCommand reads, then
     * starts the background check (on) or stops it (off).
     */
    Completable setSmartPowerEnabled(String scooterId, boolean enabled);

    /**
     * This is the only member that returns an Observable, so it can emit several alerts for one
     * scooter rather than a single value.
     */
    Observable<ScooterAlert> observeAlerts(String scooterId);

    Single<BtScooterReport> getBtReport(String scooterId);

    /**
     * scooter may be null. DefaultImpls passes null here when the caller omits it.
     */
    Single<ScooterPowerState> getScooterPowerState(String scooterId, Scooter scooter);

    Single<TestCommandResult> testCommand(Scooter scooter, Command command, CommandMode commandMode);

    Single<ResultServer> checkServer(String scooterId, String value);

    Completable clear();

    Completable connect(String scooterId);

    Completable disconnect(String scooterId);

    Completable reportLocation(String scooterId, String first, String second, String third);

    Single<Boolean> isActive(String scooterId);

    Single<BtScooter> getBtScooter2(String scooterId);

    Single<Boolean> isConnected(String scooterId);

    Completable startScooter(String scooterId);

    Completable stopScooter(String scooterId);

    Completable unlockScooter(String scooterId);

    Completable resetScooter(String scooterId);

    Completable setEnabled(String scooterId, boolean enabled);

    Completable setLocked(String scooterId, boolean locked);

    Single<Scooter> registerScooter(String scooterId, String first, String second, String third, boolean flag, String last);

    Single<Scooter> updateScooter(String scooterId, String first, String second);

    Completable deleteScooter(String scooterId);

    Single<Scooter> jalriVan(String scooterId, String first, String second);

    Single<Scooter> freeScooter(String scooterId, String code);

    Single<Scooter> getScooterById(String scooterId);

    Single<List<Scooter>> getAllScooters();

    Single<Scooter> refreshScooter(String scooterId);

    Single<Scooter> findScooter(String scooterId);

    Single<List<Scooter>> getScooters();

    Single<String> getScooterStatus(String scooterId);

    Completable renameScooter(String scooterId, String name);

    Completable removeScooter(String scooterId);

    Completable updateSettings(String scooterId, String value);

    Completable sendHeartbeat(String scooterId);

    Completable ping(String scooterId);

    Completable lockScooter(String scooterId);

    Single<Integer> getRequestCount(String scooterId);

    /**
     * Unlike every other member, this is synchronous and returns nothing, so the caller gets no
     * completion or error signal from it.
     */
    void handleAlert(ScooterAlert scooterAlert);
}
