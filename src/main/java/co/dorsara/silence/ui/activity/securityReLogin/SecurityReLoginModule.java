/*
 * Exposes the single SecurityReLoginActivity it holds under two types: the FragmentActivity the
 * presenter passes to biometric authentication, and the SecurityReLoginView.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

import androidx.fragment.app.FragmentActivity;

public final class SecurityReLoginModule {
  private final SecurityReLoginActivity activity;

  public SecurityReLoginModule(SecurityReLoginActivity activity) {
    this.activity = activity;
  }

  public FragmentActivity provideFragmentActivity() {
    return activity;
  }

  public SecurityReLoginView provideView() {
    return activity;
  }

}
