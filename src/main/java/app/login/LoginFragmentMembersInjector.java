/*
 * Writes a presenter and a DateUtils directly into a UserInformationFragment's fields, which
 * therefore must stay visible within this package.
 */
package app.login;

import app.common.date.DateUtils;

public final class LoginFragmentMembersInjector {

    public static void injectPresenter(UserInformationFragment fragment, UserInformationPresenter presenter) {

        fragment.presenter = presenter;
    }

    public static void injectDateUtils(UserInformationFragment fragment, DateUtils dateUtils) {

        fragment.dateUtils = dateUtils;
    }

}
