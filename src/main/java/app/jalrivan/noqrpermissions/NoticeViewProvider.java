/*
 * Adapts a NoticeViewModule to a javax.inject Provider of NoticeView. Both get and the static
 * provideView read the module's view on each call and throw NullPointerException with the fixed
 * message if it is null.
 */
package app.jalrivan.noqrpermissions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeViewProvider implements Provider<NoticeView> {
   private final NoticeViewModule module;

   public NoticeViewProvider(NoticeViewModule module) {
      this.module = module;
   }

   public static NoticeViewProvider create(NoticeViewModule module) {
      return new NoticeViewProvider(module);
   }

   public static NoticeView provideView(NoticeViewModule instance) {
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public NoticeView get() {
      return provideView(this.module);
   }
}
