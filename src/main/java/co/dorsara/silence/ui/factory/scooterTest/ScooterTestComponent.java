/*
 * Declares the injection entry point that fills a ScooterTestActivity's dependencies.
 */
package co.dorsara.silence.ui.factory.scooterTest;

public interface ScooterTestComponent {
  void inject(ScooterTestActivity activity);
}
