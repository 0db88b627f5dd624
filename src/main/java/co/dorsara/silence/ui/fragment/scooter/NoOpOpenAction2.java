/*
 * Singleton completion action that does nothing; onScooterOpenTap passes it for the heartbeat,
 * whose effects all come from side-effect steps.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Action;

final class NoOpOpenAction2 implements Action {
    static final NoOpOpenAction2 INSTANCE = new NoOpOpenAction2();

    private NoOpOpenAction2() {
    }

    @Override
    public final void run() {
    }
}
