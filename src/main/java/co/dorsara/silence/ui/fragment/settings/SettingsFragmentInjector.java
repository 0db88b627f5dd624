/*
 * Contract for filling a SettingsFragment's injected fields, matching the injectMembers call made
 * in injectPresenter.
 */
package co.dorsara.silence.ui.fragment.settings;

public interface SettingsFragmentInjector {
   void injectMembers(SettingsFragment fragment);
}
