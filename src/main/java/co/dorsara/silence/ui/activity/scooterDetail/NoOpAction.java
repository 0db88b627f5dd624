/*
 * Shared Rx action that does nothing, for hooks that require an action argument.
 */
package co.dorsara.silence.ui.activity.scooterDetail;

import io.reactivex.functions.Action;

final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
        // DO NOTHING
    }
}
