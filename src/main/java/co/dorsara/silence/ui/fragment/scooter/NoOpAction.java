/*
 * Singleton completion action that does nothing; closeCaseWithLock passes it because all its work
 * happens in the chain's side-effect steps.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Action;

final class NoOpAction implements Action {
    static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {

    }

    @Override
    public final void run() {
    }
}
