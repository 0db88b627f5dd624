/*
 * Does nothing when run; it is the success callback of toggleRinging's stopScooter call.
 */
package co.dorsara.silence.ui.activity.scooterPosition

object EmptyRingStartAction : io.reactivex.functions.Action {
    override fun run() {}
}
