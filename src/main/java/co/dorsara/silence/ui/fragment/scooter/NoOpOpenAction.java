/*
 * Singleton completion action that does nothing; onTopCaseOpenClick passes it for the heartbeat,
 * whose effects all come from side-effect steps.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Action;

final class NoOpOpenAction implements Action {
    static final NoOpOpenAction INSTANCE = new NoOpOpenAction();

    private NoOpOpenAction() {
    }

    @Override
    public final void run() {
    }
}
