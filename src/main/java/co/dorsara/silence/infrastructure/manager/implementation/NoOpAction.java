/*
 * Completion callback that does nothing, used by the event subscriptions in AnalyticsManager.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import io.reactivex.functions.Action;

final class NoOpAction implements Action {

    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
