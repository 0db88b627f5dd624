/*
 * Sets three fields of a ScooterSharingActivity by direct assignment: the DateUtils passed as
 * navigator goes to dateUtils, the SharingAdapter passed as shareController goes to
 * mPersonsAdapter, and the presenter goes to presenter. Each method writes a different field, so
 * they can run in any order.
 */
package co.dorsara.silence.ui.activity.scooterSharing;

import co.dorsara.silence.ui.adapter.sharing.SharingAdapter;
import app.common.date.DateUtils;

/**
 * Performs member injection in {@link ScooterSharingActivity}
 */
public final class ScooterSharingInjector {

    public static void injectNavigator(final ScooterSharingActivity target, final DateUtils navigator) {
        target.dateUtils = navigator;
    }

    public static void injectShareController(final ScooterSharingActivity target,
                                             final SharingAdapter shareController) {
        target.mPersonsAdapter = shareController;
    }

    public static void injectPresenter(final ScooterSharingActivity target,
                                       final ScooterSharingPresenter presenter) {
        target.presenter = presenter;
    }
}
