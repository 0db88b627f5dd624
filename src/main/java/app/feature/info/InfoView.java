/*
 * Contract for a screen that can be told to display its information.
 */
package app.feature.info;

public interface InfoView {
   void showInfo();
}
