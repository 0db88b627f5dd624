/*
 * Error handler for Rx subscriptions on the delivery screen. It only logs the throwable through
 * Timber and keeps no state, so one shared instance is reused.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class BatteryServiceDeliveryErrorLogger<T> implements Consumer<Throwable> {
    public static final BatteryServiceDeliveryErrorLogger INSTANCE = new BatteryServiceDeliveryErrorLogger();

    BatteryServiceDeliveryErrorLogger() {
    }

    @Override // Consumer
    public final void accept(Throwable error) {
        Timber.e(error);
    }
}
