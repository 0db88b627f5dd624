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

import i.a.b;
import i.a.n_2;
import i.a.t;

import java.util.List;

public interface ScooterApi {

    /**
     * Default-argument helper for callers that omit trailing arguments of getScooterPowerState.
     */
    public static final class DefaultImpls {
        public static t getScooterPowerState$default(ScooterApi scooterApi, String scooterId, Scooter scooter, int mask, Object handler) {
            // Any non-null handler is rejected, so this helper only serves direct calls.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getScooterPowerState");
            } else if ((mask & 2) != 0) {
                scooter = null;
            }
            return scooterApi.getScooterPowerState(scooterId, scooter);
        }
    }

    t<Boolean> hasPendingCommand(String scooterId);

    n_2<ScooterAlert> observeAlerts(String scooterId);

    t<BtScooterReport> getBtReport(String scooterId);

    /**
     * scooter may be null, which is what the default helper passes when it is omitted.
     */
    t<ScooterPowerState> getScooterPowerState(String scooterId, Scooter scooter);

    /**
     * Unlike most methods here, this takes the Scooter object rather than its id.
     */
    t<TestCommandResult> testCommand(Scooter scooter, Command command, CommandMode commandMode);

    t<ResultServer> checkServer(String scooterId, String value);

    b clear();

    b connect(String scooterId);

    b disconnect(String scooterId);

    b reportLocation(String scooterId, String first, String second, String third);

    t<Boolean> isActive(String scooterId);

    t<BtScooter> getBtScooter(String scooterId);

    t<Boolean> isConnected(String scooterId);

    b startScooter(String scooterId);

    b stopScooter(String scooterId);

    b unlockScooter(String scooterId);

    b resetScooter(String scooterId);

    b setEnabled(String scooterId, boolean enabled);

    b setLocked(String scooterId, boolean locked);

    /**
     * Four strings follow the id; callers must keep their order.
     */
    t<Scooter> registerScooter(String scooterId, String first, String second, String third, boolean flag, String last);

    t<Scooter> updateScooter(String scooterId, String first, String second);

    b deleteScooter(String scooterId);

    t<Scooter> jalriVan(String scooterId, String first, String second);

    t<Scooter> getScooterByCode(String scooterId, String code);

    t<Scooter> getScooterById(String scooterId);

    t<List<Scooter>> getAllScooters();

    t<Scooter> refreshScooter(String scooterId);

    t<Scooter> findScooter(String scooterId);

    t<List<Scooter>> getScooters();

    t<String> getScooterStatus(String scooterId);

    b renameScooter(String scooterId, String name);

    b removeScooter(String scooterId);

    b updateSettings(String scooterId, String value);

    b sendHeartbeat(String scooterId);

    b ping(String scooterId);

    b lockScooter(String scooterId);

    t<Integer> getRequestCount(String scooterId);

    /**
     * The only synchronous method; everything else returns a deferred value.
     */
    void handleAlert(ScooterAlert scooterAlert);
}
