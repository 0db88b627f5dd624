/*
 * Assigns the presenter straight into the activity's field, which must therefore be non-private.
 */
package co.dorsara.silence.ui.factory.scooterTest;

public final class ScooterTestActivityMembersInjector {
  public static void injectPresenter(ScooterTestActivity instance,
      ScooterTestPresenter presenter) {
    instance.presenter = presenter;
  }
}
