package co.dorsara.silence.ui.activity.scooterPosition

import co.dorsara.silence.domain.model.Scooter
import i.a.t
import i.a.x

/**
 * On fetch failure, emits the scooter given at construction so loading continues.
 */
class ScooterFallbackFunction (private val scooter: Scooter) : i.a.c0.f_2<Throwable, x<out Scooter>> {
    override fun apply(it: Throwable): x<out Scooter> = t.u(scooter)
}
