package app.jalrivan.invalidqr;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that fills the injected fields of JalriVanInvalidQrFragment from
 * StopModule.
 */
@Subcomponent(modules = StopModule.class)
public interface StopComponent {
  void inject(JalriVanInvalidQrFragment fragment);
}
