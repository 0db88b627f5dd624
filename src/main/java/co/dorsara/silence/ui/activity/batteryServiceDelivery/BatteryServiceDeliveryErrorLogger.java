package co.dorsara.silence.ui.activity.batteryServiceDelivery;

/**
 * Holds no state, so the single INSTANCE can be shared by every caller.
 */
final class BatteryServiceDeliveryErrorLogger<T> implements i.a.c0.e_2<Throwable> {
    public static final BatteryServiceDeliveryErrorLogger INSTANCE = new BatteryServiceDeliveryErrorLogger();

    BatteryServiceDeliveryErrorLogger() {
    }

    @Override // i.a.c0.e_2
    public final void d(Throwable error) {
        s.a.a.d(error);
    }
}
