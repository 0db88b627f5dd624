package bluetooth.connection;

import i.a.b;
import i.a.c0.f_2;

/**
 * The state must be an Integer, or the cast throws ClassCastException and the controller check
 * never runs.
 */
public final class CompletableResultFunction implements f_2 {
    public final b completable;

    public CompletableResultFunction(b completable) {
        this.completable = completable;
    }

    @Override
    public final Object apply(Object state) throws Exception {
        // Hands the received state to the controller, then passes the completable on.
        BluetoothController.checkStateBeforeCompletable(completable, (Integer) state);
        return completable;
    }
}
