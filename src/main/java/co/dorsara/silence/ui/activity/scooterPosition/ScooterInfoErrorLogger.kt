package co.dorsara.silence.ui.activity.scooterPosition

object ScooterInfoErrorLogger : i.a.c0.e_2<Throwable> {
    /**
     * Logs the failure only; the view is not told of it.
     */
    override fun d(error: Throwable?) {
        s.a.a.e(error, "Error getting scooter information")
    }
}
