/*
 * Turns scooter, battery-service and app actions into Firebase Analytics events: each interface
 * method packs properties into a Bundle and hands a fixed event name to trackEvent. trackEvent
 * runs on the io scheduler, where it reads the enabled flag, filters by EventType, then logs and
 * records the event while holding the instance lock. trackedEvents and lastTrackedTimes are the
 * shared state behind the SINGLE and INTERVAL rules, and both are read and written only under that
 * lock. Errors go to ErrorLogger and completion goes to NoOpAction.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.auth.ScooterService;
import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsManager implements ScooterService {

    /**
     * Holds the names of SINGLE events already logged and is never cleared, so a SINGLE event logs
     * at most once per AnalyticsManager instance.
     */
    private final List<String> trackedEvents;
    /**
     * Holds the last log time, in epoch millis, for each INTERVAL event name. It is keyed by name
     * only, so the same event for different scooters shares one window.
     */
    private final Map<String, Long> lastTrackedTimes;
    private FirebaseAnalytics analytics;

    public AnalyticsManager(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.analytics = firebaseAnalytics;
        trackedEvents = new ArrayList<>();
        lastTrackedTimes = new LinkedHashMap<>();
    }

    /**
     * Yields FALSE as shown, so the filter in trackEvent drops every event and the chain completes
     * empty without reaching logEvent.
     */
    private Single<Boolean> analyticsEnabled() {
        // Analytics flag of this build
        Single<Boolean> just = Single.just(Boolean.FALSE);

        return just;
    }

    /**
     * Returns true when the event was logged 2000 ms ago or less. For example, an event logged at
     * 10000 and asked about at 11500 gives 1500 and is throttled, while at 12001 it gives 2001 and
     * is allowed. An event never logged is not throttled.
     */
    private synchronized boolean isThrottled(String event) {
        if (lastTrackedTimes.containsKey(event)) {
            long currentTimeMillis = System.currentTimeMillis();
            Long l = lastTrackedTimes.get(event);
            if (currentTimeMillis - l <= 2000) {
                return true;
            }
        }

        return false;
    }

    private synchronized boolean isTracked(String event) {
        return trackedEvents.contains(event);
    }

    /**
     * Not synchronized itself; it is only called inside the synchronized block in trackEvent, and
     * markTracked below relies on the same lock.
     */
    private void markThrottled(String event) {
        lastTrackedTimes.put(event, System.currentTimeMillis());
    }

    private void markTracked(String event) {
        if (!trackedEvents.contains(event)) {
            trackedEvents.add(event);
        }
    }

    @SuppressLint("CheckResult")
    public void trackEvent(final String event, Bundle params, final EventType eventType) {
        // Returns at once; the filter, the log call and the marking run later on an io thread, and
        // the subscription is discarded, hence the CheckResult suppression.
        analyticsEnabled().filter(new Predicate<Boolean>() {
            // SINGLE events are sent once, INTERVAL events at most once every two seconds
            @Override
            public final boolean test(Boolean it) {
                // When analytics is disabled the Maybe is empty, so flatMapCompletable never runs.
                if (!it) {
                    return false;
                }
                switch (eventType) {
                    case SINGLE:
                        return !AnalyticsManager.this.isTracked(event);
                    case INTERVAL:
                        return !AnalyticsManager.this.isThrottled(event);
                    case DEFAULT:
                    default:
                        return true;
                }
            }
        }).flatMapCompletable(new Function<Boolean, CompletableSource>() {
            @Override
            public final CompletableSource apply(Boolean it) {
                // The filter check ran outside this lock, so two calls racing on io threads could
                // both pass it. Checking again and marking inside one lock lets only the first of
                // them log a SINGLE event or open an INTERVAL window.
                synchronized (AnalyticsManager.this) {
                    if (eventType == EventType.SINGLE ? AnalyticsManager.this.isTracked(event)
                            : eventType == EventType.INTERVAL && AnalyticsManager.this.isThrottled(event)) {
                        return Completable.complete();
                    }
                    // A throttle window starts only from an actual log, so INTERVAL calls dropped
                    // inside the window do not extend it.
                    analytics.logEvent(event, params);
                    Timber.tag("AnalyticsManager").d("New Event Tracked " + event);
                    switch (eventType) {
                        case SINGLE:
                            AnalyticsManager.this.markTracked(event);
                            break;
                        case INTERVAL:
                            AnalyticsManager.this.markThrottled(event);
                            break;
                        case DEFAULT:
                        default:
                            break;
                    }
                    return Completable.complete();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(NoOpAction.INSTANCE, ErrorLogger.INSTANCE);
    }

    /**
     * Fills in defaults chosen by bits of mask: bit 2 sets the bundle to null and bit 4 sets the
     * type to DEFAULT. Callers pass 4 to keep their bundle and 6 to send neither; for example,
     * mask 6 gives trackEvent(event, null, DEFAULT). The marker argument is ignored.
     */
    public static void trackEvent$default(AnalyticsManager analyticsManager, String event, Bundle bundle, EventType eventType, int mask, Object marker) {
        if ((mask & 2) != 0) {
            bundle = null;
        }
        if ((mask & 4) != 0) {
            eventType = EventType.DEFAULT;
        }
        analyticsManager.trackEvent(event, bundle, eventType);
    }

    /**
     * Writes the scooter's ids, name and readings under fixed PROP_ keys, with the numeric
     * readings converted to strings through String.valueOf.
     */
    private void putScooterProperties(Scooter scooter, Bundle bundle) {
        bundle.putString("PROP_SCOOTER_ID", scooter.getId());
        bundle.putString("PROP_SCOOTER_BATTERY_ID", scooter.getBatteryId());
        bundle.putString("PROP_SCOOTER_REVISION", scooter.getRevision());
        bundle.putString("PROP_SCOOTER_IMEI", scooter.getImei());
        bundle.putString("PROP_SCOOTER_NAME", scooter.getName());
        bundle.putString("PROP_SCOOTER_BATTERY_CHARGE", String.valueOf(scooter.getBatterySoc()));
        bundle.putString("PROP_SCOOTER_BATTERY_TEMPERATURE", String.valueOf(scooter.getBatteryTemperature()));
        bundle.putString("PROP_SCOOTER_MOTOR_TEMPERATURE", String.valueOf(scooter.getMotorTemperature()));
        bundle.putString("PROP_SCOOTER_INVERSOR_TEMPERATURE", String.valueOf(scooter.getInverterTemperature()));

    }

    private void putBatteryServiceProperties(BatteryService batteryService, Bundle bundle) {
        bundle.putString("PROP_BATTERY_SERVICE_ID", batteryService.getId());
        bundle.putString("PROP_BATTERY_SERVICE_BATTERY_ID", batteryService.getBatteryId());
        // Stores the status enum's constant name, not its ordinal.
        bundle.putString("PROP_BATTERY_SERVICE_STATUS", batteryService.getStatus().name());
    }

    @Override
    public void unlockScooter(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        // Mask 4 keeps this bundle and sends the event with type DEFAULT, so every call is logged
        // whenever analytics is enabled.
        trackEvent$default(this, "EVENT_SHOW_SCOOTER_TRIPS_CLICK", bundle, null, 4, null);
    }

    @Override
    public void lockScooter(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_PLAN_TRIP_CLICK", bundle, null, 4, null);
    }

    @Override
    public void startScanning() {
        // Mask 6 sends the event with no properties and type DEFAULT.
        trackEvent$default(this, "EVENT_CHANGE_PASSWORD_CLICK", null, null, 6, null);
    }

    @Override
    public void stopScanning() {
        trackEvent$default(this, "EVENT_CHANGE_AVATAR_CLICK", null, null, 6, null);
    }

    @Override
    public void connectScooter(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_TURN_ON_SCOOTER_CLICK", bundle, null, 4, null);
    }

    @Override
    public void disconnect() {
        trackEvent$default(this, "EVENT_FORGOT_PASSWORD_IN_SECURITY_CLICK", null, null, 6, null);
    }

    @Override
    public void refreshScooters() {
        trackEvent$default(this, "EVENT_FINGERPRINT_SCANNED", null, null, 6, null);
    }

    @Override
    public void startRide(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_SCOOTER_TECHNICAL_DETAILS_CLICK", bundle, null, 4, null);
    }

    @Override
    public void endRide(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_TURN_OFF_SCOOTER_CLICK", bundle, null, 4, null);
    }

    @Override
    public void reportScooter(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_SHOW_SCOOTER_SHARING_CLICK", bundle, null, 4, null);
    }

    @Override
    public void clearScooters() {
        trackEvent$default(this, "EVENT_FORGOT_PASSWORD_IN_LOGIN_CLICK", null, null, 6, null);
    }

    @Override
    public void startLocationUpdates() {
        trackEvent$default(this, "EVENT_EDIT_USER_PROFILE", null, null, 6, null);
    }

    @Override
    public void bindBatteryService(BatteryService batteryService) {
        Bundle bundle = new Bundle();
        // A null service still sends the event, just with an empty bundle.
        if (batteryService != null) {
            putBatteryServiceProperties(batteryService, bundle);
        }
        trackEvent$default(this, "EVENT_BATTERY_SERVICE_CLICK", bundle, null, 4, null);
    }

    @Override
    public void updateScooterLocation(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_SHOW_SCOOTER_DETAILS_CLICK", bundle, null, 4, null);
    }

    @Override
    public void selectScooter(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_EDIT_SCOOTER_NAME_CLICK", bundle, null, 4, null);
    }

    @Override
    public void saveScooter(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        // Uses the INTERVAL type, so repeats of this event within two seconds are dropped
        // whichever scooter they carry.
        trackEvent("EVENT_SEARCH_SCOOTER_CLICK", bundle, EventType.INTERVAL);
    }

    @Override
    public void stopLocationUpdates() {
        trackEvent$default(this, "EVENT_LOGOUT_CLICK", null, null, 6, null);
    }

    @Override
    public void showAlert(ScooterAlert scooterAlert) {
        Bundle bundle = new Bundle();
        bundle.putString("PROP_SCOOTER_ALERT_SCOOTER_ID", scooterAlert.getScooterId());
        bundle.putString("PROP_SCOOTER_ALERT_TYPE", scooterAlert.getType().name());
        // Also INTERVAL and keyed only by event name, so alerts of different types or scooters
        // within two seconds count as one.
        trackEvent("EVENT_SCOOTER_ALERT_BANNER_CLICK", bundle, EventType.INTERVAL);
    }

    @Override
    public void dismissAlert(Scooter scooter) {
        Bundle bundle = new Bundle();
        putScooterProperties(scooter, bundle);
        trackEvent$default(this, "EVENT_SINGLE_TAP_ON_SCOOTER", bundle, null, 4, null);
    }

    public enum EventType {
        DEFAULT,
        SINGLE,
        INTERVAL
    }

}
