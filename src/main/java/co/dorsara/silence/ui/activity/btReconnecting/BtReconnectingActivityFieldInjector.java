/*
 * Static helper that writes the given presenter straight into the activity's presenter field. That
 * field is unset until this runs.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

public final class BtReconnectingActivityFieldInjector {
  public static void injectPresenter(BtReconnectingActivity target, BtReconnectingPresenter presenter) {
    target.presenter = presenter;
  }
}
