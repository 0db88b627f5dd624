/*
 * Adapts a MenuViewModule to a javax.inject Provider of MenuView. Both get and the static
 * provideView read the module's view on each call, and a null view throws NullPointerException
 * with the fixed message.
 */
package app.feature.menu;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuViewProvider implements Provider<MenuView> {
   private final MenuViewModule module;

   public MenuViewProvider(MenuViewModule module) {
      this.module = module;
   }

   public static MenuViewProvider create(MenuViewModule module) {
      return new MenuViewProvider(module);
   }

   public static MenuView provideView(MenuViewModule instance) {
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public MenuView get() {
      return provideView(this.module);
   }
}
