/*
 * Wraps a DashboardModule as a javax.inject.Provider. Both get and the static provideView ask the
 * module for its view on every call, and throw a NullPointerException if it returns null.
 */
package co.dorsara.silence.ui.activity.dashboard;

public final class DashboardModule_ProvideViewFactory implements javax.inject.Provider {
   private final DashboardModule module;

   public DashboardModule_ProvideViewFactory(DashboardModule module) {
      this.module = module;
   }

   public static DashboardModule_ProvideViewFactory create(DashboardModule module) {
      return new DashboardModule_ProvideViewFactory(module);
   }

   public static DashboardView provideView(DashboardModule module) {
      return (DashboardView) dagger.internal.Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public DashboardView get() {
      return provideView(this.module);
   }
}
