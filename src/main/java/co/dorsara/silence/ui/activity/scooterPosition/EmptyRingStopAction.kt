/*
 * Does nothing when run; it is the success callback of toggleRinging's startScooter call.
 */
package co.dorsara.silence.ui.activity.scooterPosition

object EmptyRingStopAction : io.reactivex.functions.Action {
    override fun run() {}
}
