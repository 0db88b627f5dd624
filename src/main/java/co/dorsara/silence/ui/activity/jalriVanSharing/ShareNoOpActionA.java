/*
 * A single shared Action whose run does nothing; the share request uses it as its finally step.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

import io.reactivex.functions.Action;

final class ShareNoOpActionA implements Action {
    public static final ShareNoOpActionA INSTANCE = new ShareNoOpActionA();

    private ShareNoOpActionA() {
    }
    @Override
    public final void run() {
    }
}
