/*
 * Declares the single entry point that receives a reconnecting activity whose dependencies are to
 * be set.
 */
package co.dorsara.silence.ui.activity.btReconnecting;

public interface BtReconnectingActivityInjector {
  void inject(BtReconnectingActivity activity);
}
