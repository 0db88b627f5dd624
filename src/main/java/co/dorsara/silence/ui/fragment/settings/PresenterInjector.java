/*
 * Assigns the given presenter to SettingsFragment's public presenter field, which getPresenter
 * later reads.
 */
package co.dorsara.silence.ui.fragment.settings;

public final class PresenterInjector {
   public static void inject(SettingsFragment fragment, SettingsPresenter presenter) {
      fragment.presenter = presenter;
   }
}
