/*
 * Static setters that write four dependencies straight into AccountFragment fields, so those
 * fields must stay non-private and visible to this package.
 */
package co.dorsara.silence.ui.fragment.account;

import app.actions.InternetManager;
import app.auth.ImageLoader;
import app.remote.api.ScooterStore;

public final class AccountFragmentMembersInjector {
    /**
     * Method names differ from the fields they set: injectHelper fills imageManager, and
     * injectRepository fills userSharedPreferences.
     */
    public static void injectHelper(AccountFragment accountFragment, ImageLoader imageLoader) {
        accountFragment.imageManager = imageLoader;
    }

    public static void injectTracker(AccountFragment accountFragment, InternetManager internetManager) {
        accountFragment.internetManager = internetManager;
    }

    public static void injectPresenter(AccountFragment accountFragment, AccountPresenter accountPresenter) {
        accountFragment.presenter = accountPresenter;
    }

    public static void injectRepository(AccountFragment accountFragment, ScooterStore scooterStore) {
        accountFragment.userSharedPreferences = scooterStore;
    }
}
