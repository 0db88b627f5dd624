/*
 * Declares one call that fills in the injected fields of an EditScooterActivity.
 */
package co.dorsara.silence.ui.activity.editScooter;

public interface EditScooterMembersInjector {
  void injectMembers(EditScooterActivity editScooterActivity);
}
