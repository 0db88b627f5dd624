package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn;

/**
 * Holds no state, so the single INSTANCE can be shared by every caller.
 */
final class BatteryServiceCoordinateReturnErrorLogger<T> implements i.a.c0.e_2<Throwable> {
    public static final BatteryServiceCoordinateReturnErrorLogger INSTANCE = new BatteryServiceCoordinateReturnErrorLogger();

    BatteryServiceCoordinateReturnErrorLogger() {
    }

    @Override // i.a.c0.e_2
    public final void d(Throwable error) {
        s.a.a.d(error);
    }
}
