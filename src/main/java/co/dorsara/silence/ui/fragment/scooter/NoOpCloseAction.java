/*
 * Singleton completion action that does nothing; closeCaseDirect passes it because the case flag
 * is already updated in doOnComplete.
 */
package co.dorsara.silence.ui.fragment.scooter;

import io.reactivex.functions.Action;

final class NoOpCloseAction implements Action {
    static final NoOpCloseAction INSTANCE = new NoOpCloseAction();

    private NoOpCloseAction() {
    }

    @Override
    public final void run() {
    }
}
