package co.dorsara.silence.ui.activity.scooterPosition

/**
 * Does nothing; ring-start view updates run in the t block instead.
 */
object EmptyRingStartAction : i.a.c0.a {
    override fun run() {}
}
