/*
 * Holds the MenuView given at construction and returns it unchanged from getView.
 */
package app.feature.menu;

public final class MenuViewModule {
   private final MenuView view;

   public MenuViewModule(MenuView view) {
      super();
      this.view = view;
   }

   public final MenuView getView() {
      return this.view;
   }
}
