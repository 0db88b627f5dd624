package bluetooth.connection;

import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * The state must be an Integer; any other type throws ClassCastException before the controller
 * check.
 */
public final class SingleResultFunction implements Function {
    public final Single single;

    public SingleResultFunction(Single single) {
        this.single = single;
    }

    @Override
    public final Object apply(Object state) throws Exception {
        // Hands the received state to the controller, then passes the single on.
        BluetoothController.checkStateBeforeSingle(single, (Integer) state);
        return single;
    }
}
