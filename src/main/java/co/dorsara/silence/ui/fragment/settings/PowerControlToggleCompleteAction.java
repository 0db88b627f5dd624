/*
 * No-op completion callback for a shake-for-power-control toggle; a successful save leaves the
 * switch as the user set it.
 */
package co.dorsara.silence.ui.fragment.settings;

import io.reactivex.functions.Action;

final class PowerControlToggleCompleteAction implements Action {
   public static final PowerControlToggleCompleteAction INSTANCE = new PowerControlToggleCompleteAction();

   public final void run() {
   }
}
