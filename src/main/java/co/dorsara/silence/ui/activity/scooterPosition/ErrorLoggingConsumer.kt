package co.dorsara.silence.ui.activity.scooterPosition

object ErrorLoggingConsumer : i.a.c0.e_2<Throwable> {
    /**
     * Logs the error only; a permission request failure shows nothing.
     */
    override fun d(error: Throwable?) {
        s.a.a.j(error)
    }
}
