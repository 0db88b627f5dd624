/*
 * Declares the hook that fills a UserFormFragment's dependencies once it exists.
 */
package app.signup;

public interface SignUpFragmentInjector {

    void injectMembers(UserFormFragment fragment);
}
