/*
 * Static helper that assigns the given presenter directly into the activity's presenter field; the
 * field stays unset until this is called.
 */
package co.dorsara.silence.ui.activity.changePassword;

public final class ChangePasswordActivityFieldInjector {
  public static void injectPresenter(ChangePasswordActivity target, ChangePasswordPresenter presenter) {
    target.presenter = presenter;
  }
}
