/*
 * Does nothing when run; it is the success callback of toggleLight's startScooter call.
 */
package co.dorsara.silence.ui.activity.scooterPosition

object EmptyLightStopAction : io.reactivex.functions.Action {
    override fun run() {}
}
