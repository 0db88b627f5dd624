/*
 * Does nothing when run; toggleLight passes it as the success callback of its connect call.
 */
package co.dorsara.silence.ui.activity.scooterPosition

object EmptyLightStartAction : io.reactivex.functions.Action {
    override fun run() {}
}
