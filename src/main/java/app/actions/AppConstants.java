package app.actions;

/**
 * Declares no members; AppBootstrap takes an instance of it.
 */
public final class AppConstants {
}
