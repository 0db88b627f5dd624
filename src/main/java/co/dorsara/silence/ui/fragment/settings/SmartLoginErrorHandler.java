/*
 * Stateless error callback for the smart login flag subscription; it logs each throwable at
 * warning level through Timber.
 */
package co.dorsara.silence.ui.fragment.settings;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class SmartLoginErrorHandler<T> implements Consumer<Throwable> {
   public static final SmartLoginErrorHandler INSTANCE = new SmartLoginErrorHandler();

   public final void accept(Throwable throwable) {
      Timber.w(throwable);
   }
}
