/*
 * Puts a UserTripsPresenter and a DateUtils into the matching fields of a UserTripsActivity, with
 * one static method for each field.
 */
package co.dorsara.silence.ui.activity.userTrips;

import app.common.date.DateUtils;
public final class UserTripsActivityInjections {

    public static final void injectPresenter(UserTripsActivity userTripsActivity, UserTripsPresenter presenter) {
        userTripsActivity.presenter = presenter;
    }

    public static final void injectAdapter(UserTripsActivity userTripsActivity, DateUtils dateUtils) {
        userTripsActivity.dateUtils = dateUtils;
    }
}
