package co.dorsara.silence.ui.activity.scooterPosition

import co.dorsara.silence.domain.model.Scooter

object ScooterZipFunction : i.a.c0.b<Long, Scooter, Scooter> {
    /**
     * The Long is ignored; the result is always t2 unchanged.
     */
    override fun a(t1: Long, t2: Scooter): Scooter = t2
}
