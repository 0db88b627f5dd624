/*
 * Error callback of loadScooterInfo: logs the failure at error level with a fixed message.
 */
package co.dorsara.silence.ui.activity.scooterPosition

object ScooterInfoErrorLogger : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        timber.log.Timber.e(error, "Error getting scooter information")
    }
}
