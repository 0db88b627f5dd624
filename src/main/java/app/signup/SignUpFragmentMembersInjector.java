/*
 * Sets a UserFormFragment's package-visible presenter field directly, with no null check.
 */
package app.signup;

public final class SignUpFragmentMembersInjector {

    public static void injectPresenter(UserFormFragment fragment, SignUpPresenter presenter) {
        fragment.presenter = presenter;
    }
}
