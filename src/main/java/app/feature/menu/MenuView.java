/*
 * Contract for a screen that can display the menu on request.
 */
package app.feature.menu;

public interface MenuView {
   void showMenu();
}
