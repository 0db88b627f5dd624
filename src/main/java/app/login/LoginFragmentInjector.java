/*
 * Declares the hook that fills a UserInformationFragment's dependencies after it is created.
 */
package app.login;

public interface LoginFragmentInjector {

    void injectMembers(UserInformationFragment fragment);
}
