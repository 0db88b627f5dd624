package app.jalrivan.intro;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that fills the injected fields of JalriVanIntroFragment from StartModule.
 */
@Subcomponent(modules = StartModule.class)
public interface StartComponent {
  void inject(JalriVanIntroFragment fragment);
}
