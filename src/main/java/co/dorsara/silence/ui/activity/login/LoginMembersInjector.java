/*
 * Contract for filling the injectable fields of an existing UserLoginActivity.
 */
package co.dorsara.silence.ui.activity.login;

public interface LoginMembersInjector {

    void injectMembers(UserLoginActivity instance);
}
