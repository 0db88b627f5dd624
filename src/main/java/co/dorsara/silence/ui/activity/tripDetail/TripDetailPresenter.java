package co.dorsara.silence.ui.activity.tripDetail;

import android.content.Context;

import app.common.date.DateUtils;
import app.remote.api.TripApi;
import co.dorsara.silence.domain.model.Point;
import co.dorsara.silence.domain.model.Trip;
import co.dorsara.silence.infrastructure.maps.MapDrawer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.ArrayList;

import org.threeten.bp.LocalDate;

import scheduler.android.AndroidSchedulers;
import timber.log.Timber;

/**
 * Loads one trip and hands its figures to the view; once the view has its map, draws the route.
 */
public final class TripDetailPresenter {

    /**
     * Grams of CO2 a combustion vehicle emits per metre, the figure the account screen uses too.
     */
    static final double CO2_GRAMS_PER_METER = 0.10522d;

    private final TripDetailView view;
    private final MapDrawer mapHelper;
    private final TripApi tripRepository;
    private final DateUtils dateUtils;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Trip trip;

    public TripDetailPresenter(TripDetailView view, MapDrawer mapHelper, TripApi tripRepository, DateUtils dateUtils) {
        this.view = view;
        this.mapHelper = mapHelper;
        this.tripRepository = tripRepository;
        this.dateUtils = dateUtils;
    }

    public void loadTrip(String scooterId, String tripId) {
        Disposable disposable = tripRepository.getTrip(scooterId, tripId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::presentTrip, throwable -> {
                    Timber.w(throwable);
                    view.showNoTrip();
                });
        DisposableKt.addTo(disposable, disposables);
    }

    private void presentTrip(Trip loaded) {
        trip = loaded;
        view.showTrip(loaded.getFromDescription(), loaded.getToDescription(), loaded.getDistance(),
                loaded.getSpeedMax(), loaded.getSpeedAvg());
        LocalDate day = dateUtils.toLocalDate(loaded.getStartDate());
        view.showScooterInfo(dateUtils.formatWeekday(day), dateUtils.formatDay(day), dateUtils.formatMonth(day));
        // The view shows the start time through showError and the end time through showScooterId.
        view.showError(dateUtils.formatTime(dateUtils.toLocalTime(loaded.getStartDate())));
        view.showScooterId(dateUtils.formatTime(dateUtils.toLocalTime(loaded.getEndDate())));
        view.showCost(loaded.getDistance() * CO2_GRAMS_PER_METER);
        // The view fetches its map and calls drawTrip back.
        view.hideProgress();
    }

    /**
     * Draws the loaded trip's route with a marker at each end and fits the camera to it. Does
     * nothing before the trip has loaded.
     */
    public void drawTrip(Context context, GoogleMap map, int startIcon, int endIcon, int color, int padding) {
        if (trip == null) {
            return;
        }
        view.showProgress();
        ArrayList<LatLng> route = new ArrayList<>();
        for (Point point : trip.getPoints()) {
            route.add(new LatLng(point.getLat(), point.getLon()));
        }
        if (!route.isEmpty()) {
            float width = 4 * context.getResources().getDisplayMetrics().density;
            mapHelper.drawPolyline(map, route, width, color);
            mapHelper.addMarker(map, route.get(0), startIcon);
            mapHelper.addMarker(map, route.get(route.size() - 1), endIcon);
            mapHelper.fitBounds(map, route, padding, false);
        }
        view.showNoTrip();
    }

    public void dispose() {
        disposables.dispose();
    }
}
