/*
 * Shared Action that does nothing, passed as the success callback where a completed request needs
 * no handling.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

final class NoOpAction implements io.reactivex.functions.Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
