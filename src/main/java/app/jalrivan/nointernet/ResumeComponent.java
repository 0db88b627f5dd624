package app.jalrivan.nointernet;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that fills the injected fields of JalriVanNoInternetFragment from
 * ResumeModule.
 */
@Subcomponent(modules = ResumeModule.class)
public interface ResumeComponent {
  void inject(JalriVanNoInternetFragment fragment);
}
