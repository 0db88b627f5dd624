/*
 * Supplies the change-password screen's view by handing back the activity it was built with.
 */
package co.dorsara.silence.ui.activity.changePassword;

public final class ChangePasswordModule {

  private final ChangePasswordActivity activity;

  public ChangePasswordModule(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  public ChangePasswordView provideView() {
    return activity;
  }
}
