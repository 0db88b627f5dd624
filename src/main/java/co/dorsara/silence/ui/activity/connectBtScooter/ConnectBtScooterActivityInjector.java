/*
 * Declares the single entry point that receives a connect-scooter activity to be injected.
 */
package co.dorsara.silence.ui.activity.connectBtScooter;

public interface ConnectBtScooterActivityInjector {
  void inject(ConnectBtScooterActivity activity);
}
