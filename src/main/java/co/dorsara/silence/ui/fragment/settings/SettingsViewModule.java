/*
 * Holds the SettingsView that the settings injection graph provides; the fragment passes itself
 * in, and the constructor rejects null.
 */
package co.dorsara.silence.ui.fragment.settings;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsViewModule {
   private final SettingsView view;

   public SettingsViewModule(SettingsView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.view = view;
   }

   public final SettingsView getView() {
      return this.view;
   }
}
