/*
 * Dagger-style Provider that hands out the SettingsView held by a SettingsViewModule; get and the
 * static provideView share one path, and create builds the factory.
 */
package co.dorsara.silence.ui.fragment.settings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsViewModule_ProvideViewFactory implements Provider<SettingsView> {
   private final SettingsViewModule module;

   public SettingsViewModule_ProvideViewFactory(SettingsViewModule module) {
      this.module = module;
   }

   @Override
   public SettingsView get() {
      return provideView(this.module);
   }

   public static SettingsViewModule_ProvideViewFactory create(SettingsViewModule module) {
      return new SettingsViewModule_ProvideViewFactory(module);
   }

   /**
    * Throws NullPointerException with this message if the module's view is null; the module
    * constructor already rejects null, so the check passes for any module built through it.
    */
   public static SettingsView provideView(SettingsViewModule instance) {
      return (SettingsView) Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
