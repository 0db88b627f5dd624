/*
 * Module that exposes the UserLoginActivity it was built with as the LoginView, so the activity
 * must implement that interface.
 */
package co.dorsara.silence.ui.activity.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginViewModule {

    private final UserLoginActivity activity;

    public LoginViewModule(UserLoginActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
    }

    public final LoginView provideView() {
        return this.activity;
    }
}
