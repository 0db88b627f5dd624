/*
 * Adapts a SupportViewModule to a javax.inject Provider of SupportView. Both get and the static
 * provideView read the module's view on each call and throw NullPointerException with the fixed
 * message if it is null.
 */
package app.feature.support;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportViewProvider implements Provider<SupportView> {
   private final SupportViewModule module;

   public SupportViewProvider(SupportViewModule module) {
      this.module = module;
   }

   public static SupportViewProvider create(SupportViewModule module) {
      return new SupportViewProvider(module);
   }

   public static SupportView provideView(SupportViewModule instance) {
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public SupportView get() {
      return provideView(this.module);
   }
}
