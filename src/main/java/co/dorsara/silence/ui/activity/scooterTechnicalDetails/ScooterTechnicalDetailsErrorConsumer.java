/*
 * Shared, stateless Rx error handler for this screen: each Throwable it receives is logged at
 * warning level through Timber and goes no further.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ScooterTechnicalDetailsErrorConsumer<T> implements Consumer<Throwable> {

  public static final ScooterTechnicalDetailsErrorConsumer instance = new ScooterTechnicalDetailsErrorConsumer<>();

  @Override
  public final void accept(Throwable e) {
    Timber.w(e);
  }
}
