/*
 * Forwards a request to open the menu straight to the MenuView it was built with.
 */
package app.feature.menu;

public final class MenuPresenter {
   private final MenuView view;

   public MenuPresenter(MenuView view) {
      super();
      this.view = view;
   }

   public void openMenu() {
      this.view.showMenu();
   }
}
