package bluetooth.connection;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * The state must be an Integer, or the cast throws ClassCastException and the controller check
 * never runs.
 */
public final class CompletableResultFunction implements Function {
    public final Completable completable;

    public CompletableResultFunction(Completable completable) {
        this.completable = completable;
    }

    @Override
    public final Object apply(Object state) throws Exception {
        // Hands the received state to the controller, then passes the completable on.
        BluetoothController.checkStateBeforeCompletable(completable, (Integer) state);
        return completable;
    }
}
