/*
 * Zip combiner that drops the timer's tick and returns the scooter unchanged.
 */
package co.dorsara.silence.ui.activity.scooterPosition

import co.dorsara.silence.domain.model.Scooter

object ScooterZipFunction : io.reactivex.functions.BiFunction<Long, Scooter, Scooter> {
    override fun apply(t1: Long, t2: Scooter): Scooter = t2
}
