package co.dorsara.silence.ui.activity.scooterSharing;

import app.common.core.ui.component.share.ShareController;
import app.common.core.ui.navigation.router.Navigator;

/**
 * Performs member injection in {@link ScooterSharingActivity}
 */
public final class ScooterSharingInjector {

    /**
     * Each setter writes the field directly, so navigator, shareController and presenter must stay
     * visible to this package. Call order does not matter.
     */
    public static void injectNavigator(final ScooterSharingActivity target, final Navigator navigator) {
        target.navigator = navigator;
    }

    public static void injectShareController(final ScooterSharingActivity target,
                                             final ShareController shareController) {
        target.shareController = shareController;
    }

    public static void injectPresenter(final ScooterSharingActivity target,
                                       final ScooterSharingPresenter presenter) {
        target.presenter = presenter;
    }
}
