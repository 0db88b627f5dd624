/*
 * Sets the presenter field of an EditScooterActivity directly from the supplied instance, as
 * injection.
 */
package co.dorsara.silence.ui.activity.editScooter;

public final class EditScooterActivityMembersInjector {
  public static void injectPresenter(EditScooterActivity instance, EditScooterPresenter presenter) {
    instance.presenter = presenter;
  }
}
