/*
 * Logs any received throwable as a Timber warning; onMapReady uses it for permission-request
 * failures.
 */
package co.dorsara.silence.ui.activity.scooterPosition

object ErrorLoggingConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        timber.log.Timber.w(error)
    }
}
