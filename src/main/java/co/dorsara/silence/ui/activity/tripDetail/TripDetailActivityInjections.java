/*
 * Sets the given TripDetailPresenter straight into a TripDetailActivity's presenter field.
 */
package co.dorsara.silence.ui.activity.tripDetail;

public final class TripDetailActivityInjections {

    public static final void injectPresenter(TripDetailActivity tripDetailActivity, TripDetailPresenter presenter) {
        tripDetailActivity.presenter = presenter;
    }

}
