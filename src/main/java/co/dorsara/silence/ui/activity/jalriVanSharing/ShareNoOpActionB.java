/*
 * A single shared Action whose run does nothing; the share-removal request uses it as its finally
 * step.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

import io.reactivex.functions.Action;

final class ShareNoOpActionB implements Action {
    public static final ShareNoOpActionB INSTANCE = new ShareNoOpActionB();

    private ShareNoOpActionB() {
    }
    @Override
    public final void run() {
    }
}
