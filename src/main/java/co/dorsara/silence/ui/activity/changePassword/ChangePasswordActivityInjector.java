/*
 * Declares the single entry point that receives a change-password activity to be injected.
 */
package co.dorsara.silence.ui.activity.changePassword;

public interface ChangePasswordActivityInjector {
  void inject(ChangePasswordActivity activity);
}
