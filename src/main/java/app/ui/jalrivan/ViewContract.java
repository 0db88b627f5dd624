/*
 * Empty interface through which ViewModule hands JalriVanDisplayFragment to Dagger as the display
 * view.
 */
package app.ui.jalrivan;

public interface ViewContract {
}
