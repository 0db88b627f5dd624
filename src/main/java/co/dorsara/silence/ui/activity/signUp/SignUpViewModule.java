package co.dorsara.silence.ui.activity.signUp;

import l.z.c.h_2;

/**
 * Holds a reference to the activity and hands it out as its own view.
 */
public final class SignUpViewModule {
    private final SignUpActivity activity;

    public SignUpViewModule(SignUpActivity signUpActivity) {
        h_2.e(signUpActivity, "activity");
        this.activity = signUpActivity;
    }

    /**
     * Returns the activity itself, so SignUpActivity must implement SignUpView.
     */
    public final SignUpView provideView() {
        return this.activity;
    }

}
