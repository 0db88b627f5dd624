/*
 * Turns any error into a Single of the scooter given at construction, dropping the error, so a
 * failed fetch still yields that scooter.
 */
package co.dorsara.silence.ui.activity.scooterPosition

import co.dorsara.silence.domain.model.Scooter
import io.reactivex.Single
import io.reactivex.SingleSource

class ScooterFallbackFunction (private val scooter: Scooter) : io.reactivex.functions.Function<Throwable, SingleSource<out Scooter>> {
    override fun apply(it: Throwable): SingleSource<out Scooter> = Single.just(scooter)
}
