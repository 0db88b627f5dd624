package bluetooth.connection;

import i.a.c0.f_2;
import i.a.t;

/**
 * The state must be an Integer; any other type throws ClassCastException before the controller
 * check.
 */
public final class SingleResultFunction implements f_2 {
    public final t single;

    public SingleResultFunction(t single) {
        this.single = single;
    }

    @Override
    public final Object apply(Object state) throws Exception {
        // Hands the received state to the controller, then passes the single on.
        BluetoothController.checkStateBeforeSingle(single, (Integer) state);
        return single;
    }
}
