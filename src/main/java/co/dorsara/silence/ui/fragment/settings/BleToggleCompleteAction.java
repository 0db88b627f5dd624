/*
 * No-op completion callback for a BLE toggle; a successful save leaves the switch as the user set
 * it.
 */
package co.dorsara.silence.ui.fragment.settings;

import io.reactivex.functions.Action;

final class BleToggleCompleteAction implements Action {
   public static final BleToggleCompleteAction INSTANCE = new BleToggleCompleteAction();

   public final void run() {
   }
}
