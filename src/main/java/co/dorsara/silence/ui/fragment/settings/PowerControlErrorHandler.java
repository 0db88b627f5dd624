/*
 * Stateless error callback for the shake-for-power-control flag subscription; it logs each
 * throwable at warning level through Timber and changes no UI.
 */
package co.dorsara.silence.ui.fragment.settings;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class PowerControlErrorHandler<T> implements Consumer<Throwable> {
   public static final PowerControlErrorHandler INSTANCE = new PowerControlErrorHandler();

   public final void accept(Throwable throwable) {
      Timber.w(throwable);
   }
}
