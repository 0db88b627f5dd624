/*
 * Sets the activity's presenter field directly, so that field must stay non-private.
 */
package co.dorsara.silence.ui.factory.bindScooter;

public final class BindScooterActivityMembersInjector {
  public static void injectPresenter(BindScooterActivity instance, BindScooterPresenter presenter) {
    instance.presenter = presenter;
  }
}
