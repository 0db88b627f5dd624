/*
 * Supplies the SignUpActivity itself as the SignUpView, so the presenter reaches the activity only
 * through that interface.
 */
package co.dorsara.silence.ui.activity.signUp;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpViewModule {
    private final SignUpActivity activity;

    public SignUpViewModule(SignUpActivity signUpActivity) {
        Intrinsics.checkNotNullParameter(signUpActivity, "activity");
        this.activity = signUpActivity;
    }

    public final SignUpView provideView() {
        return this.activity;
    }

}
