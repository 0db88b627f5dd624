package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import i.a.k_2;
import i.a.m_2;

import io.reactivex.functions.Function;

/**
 * Emits a value only when BLE is enabled, otherwise completes empty.
 */
final class BleEnabledFilter<T, R> implements Function<Boolean, m_2<? extends Boolean>> {

  /**
   * Stateless, so one shared instance serves every subscription.
   */
  public static final BleEnabledFilter instance = new BleEnabledFilter<>();

  @Override
  public m_2<? extends Boolean> apply(Boolean bleEnable) {
    // A null Boolean fails unboxing here with a NullPointerException.
    return (bleEnable ? k_2.h(true) : k_2.d());
  }
}
