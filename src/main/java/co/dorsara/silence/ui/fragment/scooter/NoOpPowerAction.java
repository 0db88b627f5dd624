/*
 * Singleton completion action that does nothing; openCaseWithLock passes it because the case flag
 * is already updated in doOnComplete.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Action;

final class NoOpPowerAction implements Action {
    static final NoOpPowerAction INSTANCE = new NoOpPowerAction();

    private NoOpPowerAction() {
    }

    @Override
    public final void run() {
    }
}
