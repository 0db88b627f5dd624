package bluetooth.connection;

import bluetooth.connection.errors.exceptions.BluetoothUnavailableException;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Checks the adapter state (0 on, 1 off, as {@link BluetoothManager#getBluetoothState()} gives it)
 * before a Bluetooth operation is handed on.
 */
final class BluetoothController {

    private static final int STATE_ON = 0;

    private BluetoothController() {
    }

    static void checkStateBeforeSingle(Single<?> single, Integer state) throws BluetoothUnavailableException {
        checkState(state);
    }

    static void checkStateBeforeCompletable(Completable completable, Integer state) throws BluetoothUnavailableException {
        checkState(state);
    }

    private static void checkState(Integer state) throws BluetoothUnavailableException {
        if (state != STATE_ON) {
            throw new BluetoothUnavailableException();
        }
    }
}
