/*
 * Stateless error callback for the BLE flag subscription; it logs each throwable at warning level
 * through Timber.
 */
package co.dorsara.silence.ui.fragment.settings;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class BleErrorHandler<T> implements Consumer<Throwable> {
   public static final BleErrorHandler INSTANCE = new BleErrorHandler();

   public final void accept(Throwable throwable) {
      Timber.w(throwable);
   }
}
