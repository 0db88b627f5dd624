/*
 * No-op completion callback for a smart login toggle; a successful save leaves the switch as the
 * user set it.
 */
package co.dorsara.silence.ui.fragment.settings;

import io.reactivex.functions.Action;

final class SmartLoginToggleCompleteAction implements Action {
   public static final SmartLoginToggleCompleteAction INSTANCE = new SmartLoginToggleCompleteAction();

   public final void run() {
   }
}
