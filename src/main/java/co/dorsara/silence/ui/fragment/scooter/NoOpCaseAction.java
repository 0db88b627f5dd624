/*
 * Singleton completion action that does nothing; openCaseDirect passes it because the case flag is
 * already updated in doOnComplete.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Action;

final class NoOpCaseAction implements Action {
    static final NoOpCaseAction INSTANCE = new NoOpCaseAction();

    private NoOpCaseAction() {
    }

    @Override
    public final void run() {
    }
}
