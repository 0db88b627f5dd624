/*
 * Declares the injection entry point that fills a BindScooterActivity's dependencies.
 */
package co.dorsara.silence.ui.factory.bindScooter;

public interface BindScooterComponent {
  void inject(BindScooterActivity activity);
}
