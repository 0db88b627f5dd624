package co.dorsara.silence.ui.activity.optionsScooter;

/**
 * Shared Action that does nothing, passed as the completion callback where success needs no
 * handling.
 */
final class NoOpCompletion implements io.reactivex.functions.Action {
    public static final NoOpCompletion INSTANCE = new NoOpCompletion();

    @Override
    public final void run() {
    }
}
