/*
 * Callbacks for a click on a scooter row and on its details view.
 */
package app.scooter.list.callback;

public interface ScooterActionListener {
    void onDetailsClick();

    void onItemClick();
}
