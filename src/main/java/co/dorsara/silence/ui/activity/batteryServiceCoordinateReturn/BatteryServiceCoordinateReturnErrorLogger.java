/*
 * Error handler for Rx subscriptions on the coordinate-return screen. It only logs the throwable
 * through Timber and holds no state, so one shared instance serves every subscription.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class BatteryServiceCoordinateReturnErrorLogger<T> implements Consumer<Throwable> {
    public static final BatteryServiceCoordinateReturnErrorLogger INSTANCE = new BatteryServiceCoordinateReturnErrorLogger();

    BatteryServiceCoordinateReturnErrorLogger() {
    }

    @Override // Consumer
    public final void accept(Throwable error) {
        Timber.e(error);
    }
}
