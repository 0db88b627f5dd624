package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import io.reactivex.functions.Function;

/**
 * Emits a value only when BLE is enabled, otherwise completes empty.
 */
final class BleEnabledFilter<T, R> implements Function<Boolean, MaybeSource<? extends Boolean>> {

  /**
   * Stateless, so one shared instance serves every subscription.
   */
  public static final BleEnabledFilter<Boolean, Boolean> instance = new BleEnabledFilter<>();

  @Override
  public MaybeSource<? extends Boolean> apply(Boolean bleEnable) {
    // A null Boolean fails unboxing here with a NullPointerException.
    return (bleEnable ? Maybe.just(true) : Maybe.empty());
  }
}
