package co.dorsara.silence.ui.activity.login;

import l.z.c.h_2;

public final class LoginViewModule {

    private final UserLoginActivity activity;

    public LoginViewModule(UserLoginActivity activity) {
        h_2.e(activity, "activity");

        this.activity = activity;
    }

    /**
     * Returns the activity itself, so view and activity are the same object.
     */
    public final LoginView provideView() {
        return this.activity;
    }
}
