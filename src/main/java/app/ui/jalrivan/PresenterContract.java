package app.ui.jalrivan;

/**
 * The display screen's presenter as JalriVanDisplayFragment holds it; ViewHolder is the one built.
 * The code itself goes to the activity's presenter, so nothing is called through this type.
 */
public interface PresenterContract {
}
