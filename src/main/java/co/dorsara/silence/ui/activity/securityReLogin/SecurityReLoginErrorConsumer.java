/*
 * Shared, stateless Rx error handler for re-login subscriptions: it logs each Throwable at warning
 * level through Timber and does nothing else.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class SecurityReLoginErrorConsumer<T> implements Consumer<Throwable> {

  public static final SecurityReLoginErrorConsumer instance = new SecurityReLoginErrorConsumer<>();

  @Override
  public final void accept(Throwable e) {
    Timber.w(e);
  }
}
