/*
 * Drives the scooter screen: it loads the scooter list and user profile, merges them into the
 * shared scooters list, tracks the selected position, and sends power, case and heartbeat commands
 * to ScooterApi, pushing each result into ScooterView. A one-shot timer restarts itself every 60
 * seconds while refreshing is enabled. While a command is in flight, a tick or an alert only arms
 * a 15 second retry. In-flight commands are tracked in scooterDisposables by the two transformer
 * factories. Per-scooter id lists in powerLockIds and caseLockIds block a repeat command until the
 * previous one terminates. Every subscription ends up in disposables, which onDestroy disposes.
 */
package co.dorsara.silence.ui.fragment.scooter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.util.ScooterDateFormatter;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import bluetooth.connection.BluetoothManager;
import app.ble.error.BtFailureException;
import app.ble.error.BtNotConnectedException;
import app.actions.InternetManager;
import app.auth.ScooterService;
import app.util2.CollectionUtilsKt;
import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterAlertType;
import co.dorsara.silence.domain.model.ScooterPowerState;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class ScooterPresenter {
    private final ScooterView view;
    private final UserApi userRepository;
    private final ScooterApi scooterRepository;
    private final InternetManager internetManager;
    private final BluetoothManager bluetoothManager;
    /**
     * Receives saveScooter, showAlert, dismissAlert, connectScooter and endRide calls from the
     * handlers below; none of its results are used.
     */
    private final ScooterService analyticsManager;

    /**
     * Starts empty and is set from the profile email in loadScooters; isExpired uses it to decide
     * which scooters shared with the user are hidden.
     */
    private String userEmail = "";
    /**
     * Owns every subscription started here, including alertDisposables as a nested composite; once
     * onDestroy disposes it, anything added later is disposed immediately by CompositeDisposable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Positions received from the view index into this list, so replacing or re-sorting it changes
     * which scooter a position refers to.
     */
    private final ArrayList<Scooter> scooters = new ArrayList<>();
    /**
     * One alert subscription per listed scooter; observeScooterAlerts replaces this composite with
     * a new one on every list update.
     */
    private CompositeDisposable alertDisposables = new CompositeDisposable();
    /**
     * Every alert received so far; showUnusualMoveAlert reads it and removeUnusualMoveAlerts is
     * the only place entries are removed.
     */
    private final ArrayList<ScooterAlert> scooterAlerts = new ArrayList<>();

    /**
     * Latest timer from scheduleRefresh; disposeTimer cancels it so a reload or power-on does not
     * collide with a queued tick.
     */
    private Disposable refreshTimer;
    /**
     * Scooter last passed to selectScooter; its id is compared with the new one to detect a real
     * change of selection.
     */
    private Scooter selectedScooter;
    /**
     * Only gates scheduleRefresh: while false no new timer starts, but a timer already pending
     * still fires and reloads once.
     */
    private boolean refreshEnabled;
    /**
     * Shared by all four tap handlers, so taps on different controls within one second add to the
     * same series.
     */
    private Long lastTapTime;
    private Long lastTickTime;
    /**
     * Index of the selected scooter in scooters; starts at 0 and updateScooters resets it to 0
     * when it falls past the end.
     */
    private int selectedPosition;
    private boolean loadingScooters;
    /**
     * Taps counted in the current series; reaching 3 shows the parking zone and resets the count
     * to 0.
     */
    private int tapCount;
    /**
     * Subscriptions of commands in flight, added and removed by the transformer factories; a size
     * of zero means no command is running, and clearing it disposes those commands.
     */
    private CompositeDisposable scooterDisposables = new CompositeDisposable();

    /**
     * Ids of scooters with a power command in flight; togglePowerAt drops a new request while the
     * id is present.
     */
    private final ArrayList<String> powerLockIds = new ArrayList<>();
    /**
     * Ids of scooters with a case or heartbeat command in flight; the tap handlers skip starting a
     * command while the id is present.
     */
    private final ArrayList<String> caseLockIds = new ArrayList<>();

    public ScooterPresenter(final ScooterView view,
                            final UserApi userRepository,
                            final ScooterApi scooterRepository,
                            final Context context,
                            final InternetManager internetManager,
                            final BluetoothManager bluetoothManager,
                            final ScooterService analyticsManager) {
        this.view = view;
        this.userRepository = userRepository;
        this.scooterRepository = scooterRepository;
        this.internetManager = internetManager;
        this.bluetoothManager = bluetoothManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * The presenter is not reusable after this, since disposables stays disposed. Alert streams
     * end too, because alertDisposables is also held in disposables.
     */
    public void onDestroy() {
        bluetoothManager.stop();
        disposables.dispose();
    }

    public final String getUserEmail() {
        return userEmail;
    }

    public final void setUserEmail(final String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Fetches all scooters, then the profile, and replaces the list only once the profile arrives.
     * The pending timer is cancelled on subscribe, and doFinally schedules a 60 second refresh, so
     * both success and failure re-arm the refresh loop.
     */
    public void loadScooters() {
        Disposable disposable = scooterRepository.getAllScooters()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> disposeTimer())
                .doFinally(() -> scheduleLongRefresh())
                .subscribe(latestScooters -> {
                    // Starts with the previously listed scooters that still exist on the server,
                    // in their old order; scooters missing from the server are dropped.
                    final ArrayList<Scooter> merged = new ArrayList<>();

                    // Debug log of the first scooter's connection and report times; a null first
                    // element logs both as null.
                    if (latestScooters != null && !latestScooters.isEmpty()) {
                        Timber.d("Get scooters last connection " + (latestScooters.get(0) != null ?
                                latestScooters.get(0).getLastConnection() :
                                null) + " last report " + (latestScooters.get(0) != null ?
                                latestScooters.get(0).getLastReportTime() :
                                null));
                    }

                    // Keep the case state known locally for the scooters that are already listed
                    for (final Scooter scooter : scooters) {
                        Scooter latest = null;
                        // Matches by id with Objects.equals, so a scooter is carried over only
                        // when the server still returns that id.
                        for (final Scooter scooter1 : latestScooters) {
                            if (Objects.equals(scooter1.getId(), scooter.getId())) {
                                latest = scooter1;
                                break;
                            }
                        }
                        if (latest != null) {
                            // merged holds the same objects as latestScooters, so this locally
                            // known case state also reaches the lists built from latestScooters
                            // below.
                            latest.setCaseOpen(scooter.isCaseOpen());
                            merged.add(latest);
                        }
                    }

                    // The branch depends on whether the profile has an email. doOnError logs any
                    // failure, and the empty error handler in subscribe keeps the failure from
                    // reaching RxJavaPlugins' global handler.
                    userRepository.getProfile()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(user -> {
                                final String email = user.getEmail();
                                if (email != null) {
                                    setUserEmail(email);

                                    // An empty server list clears the view at once, through
                                    // updateScooters, which then shows help.
                                    if (latestScooters.isEmpty()) {
                                        updateScooters(new ArrayList<>());
                                    }
                                    // Hides scooters that are shared to the user and expired for
                                    // this email; scooters whose shared flag is false are never
                                    // filtered out.
                                    final List<Scooter> visibleScooters = new ArrayList<>();
                                    for (final Scooter latestScooter : latestScooters) {
                                        if (!latestScooter.getSharedToMe() ||
                                                !latestScooter.isExpired(getUserEmail())) {
                                            visibleScooters.add(latestScooter);
                                        }
                                    }
                                    // Appends the visible scooters not yet in merged after the
                                    // carried-over ones, so merged keeps old entries at their old
                                    // positions.
                                    for (final Scooter visibleScooter : visibleScooters) {
                                        if (!merged.contains(visibleScooter)) {
                                            merged.add(visibleScooter);
                                        }
                                    }

                                    // Skips the update when the entry at the selected position in
                                    // merged has a report time not later than the one currently
                                    // shown. Equal times make compareTo return 0, so they skip
                                    // too. The list, selection and alert streams then stay
                                    // unchanged until the next refresh.
                                    if (scooters.size() != 0 &&
                                            selectedPosition < merged.size() &&
                                            merged.get(selectedPosition).getLastReportTime() != null) {
                                        final Date lastReportTime = merged.get(selectedPosition)
                                                .getLastReportTime();
                                        if (lastReportTime.compareTo(scooters.get(selectedPosition)
                                                .getLastReportTime()) <= 0) {
                                            return;
                                        }
                                    }
                                    // The list applied is rebuilt from latestScooters in server
                                    // order rather than from merged; updateScooters sorts it, so
                                    // the order here does not matter.
                                    final List<Scooter> mergedScooters = new ArrayList<>();
                                    for (final Scooter scooter : latestScooters) {
                                        if (!scooter.getSharedToMe() ||
                                                !scooter.isExpired(getUserEmail())) {
                                            mergedScooters.add(scooter);
                                        }
                                    }
                                    updateScooters(new ArrayList<>(mergedScooters));
                                } else {
                                    // With no email, userEmail keeps its earlier value for the
                                    // isExpired checks below, and the same empty-list shortcut
                                    // applies.
                                    if (latestScooters.isEmpty()) {
                                        updateScooters(new ArrayList<>());
                                    }
                                    // Each server scooter is checked in turn. When nothing is
                                    // listed, the selected entry in merged has no report time, or
                                    // its report is not newer, the whole filtered list is applied.
                                    // Otherwise the selected scooter is reselected if its id
                                    // matches.
                                    for (final Scooter latestScooter : latestScooters) {
                                        if (!merged.contains(latestScooter)) {
                                            merged.add(latestScooter);
                                        }
                                        if (scooters.size() == 0 ||
                                                merged.get(selectedPosition).getLastReportTime() ==
                                                        null ||
                                                merged.get(selectedPosition).getLastReportTime()
                                                        .compareTo(scooters.get(selectedPosition)
                                                                .getLastReportTime()) <= 0) {
                                            final List<Scooter> mergedScooters = new ArrayList<>();
                                            for (final Scooter scooter : latestScooters) {
                                                if (!scooter.getSharedToMe() ||
                                                        !scooter.isExpired(getUserEmail())) {
                                                    mergedScooters.add(scooter);
                                                }
                                            }
                                            updateScooters(new ArrayList<>(mergedScooters));
                                            // Skips the reselect for this scooter; later
                                            // iterations compare against the list just applied,
                                            // because updateScooters replaced scooters.
                                            continue;
                                        }
                                        if (Objects.equals(scooters.get(selectedPosition).getId(),
                                                latestScooter.getId())) {
                                            // Reached only when the selected entry's report is
                                            // newer; redraws the selection without replacing the
                                            // list.
                                            selectScooter(selectedPosition);
                                        }

                                    }
                                }
                            })
                            .doOnError(LogScooterInfoErrorConsumer.INSTANCE)
                            .subscribe(user -> { }, error -> { });

                    // Runs as soon as the profile request is subscribed, before its result is
                    // handled on the main thread.
                    loadingScooters = false;
                }, error -> {
                    // A failed list fetch leaves scooters unchanged and only updates the
                    // connectivity view; doFinally still schedules the next refresh.
                    Timber.e("getScooter info " + error);
                    checkInternetState();
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * One-shot timer: when it fires, it calls loadScooters, whose doFinally calls this again,
     * forming the refresh loop. With refreshEnabled false nothing is scheduled and refreshTimer
     * keeps its old value.
     */
    private void scheduleRefresh(long time, TimeUnit unit) {
        if (refreshEnabled) {

            Disposable disposable = Single.timer(time, unit)
                    .doOnSubscribe(subscription -> lastTickTime = System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // Only reload when no scooter command is running, otherwise try again shortly
                        if (scooterDisposables.size() == 0) {
                            // No command is running, so a full reload can start; it cancels this
                            // timer on subscribe and arms the next one when done.
                            Timber.d("Result STMS refresh Timer");
                            loadScooters();
                        } else {
                            // A command is running; the reload is postponed by 15 seconds and
                            // rechecked then, which repeats until scooterDisposables is empty.
                            scheduleShortRefresh();
                        }
                    }, IgnoreTimerErrorConsumer.INSTANCE);
            // Added to disposables for onDestroy and kept in refreshTimer so disposeTimer can
            // cancel it before it fires.
            DisposableKt.addTo(disposable, disposables);
            refreshTimer = disposable;
        }
    }

    /**
     * Looks the scooter up by id in the current list and shows it; an id not in the list does
     * nothing.
     */
    public void onBluetoothAlert(final String scooterId) {
        Scooter scooter = null;
        for (final Scooter scooter1 : scooters) {
            if (Objects.equals(scooter1.getId(), scooterId)) {
                scooter = scooter1;
                break;
            }
        }
        if (scooter != null) {
            view.showScooter(scooter);
        }
    }

    /**
     * Shows details when the id is still listed, then removes its unusual-move alerts whether or
     * not the scooter was found.
     */
    public void onScooterRemoved(final String scooterId) {
        Scooter selectedScooter = null;
        for (final Scooter scooter : scooters) {
            if (Objects.equals(scooter.getId(), scooterId)) {
                selectedScooter = scooter;
                break;
            }
        }
        if (selectedScooter != null) {
            view.showScooterDetails(selectedScooter);
        }
        removeUnusualMoveAlerts(scooterId);
    }

    /**
     * Cancels the pending timer first so that only this 15 second retry remains armed.
     */
    private void scheduleShortRefresh() {
        disposeTimer();
        scheduleRefresh(15, TimeUnit.SECONDS);
    }

    /**
     * Leaves any pending timer alone; both callers, loadScooters and powerOnScooter, cancel it on
     * subscribe earlier in their chains.
     */
    private void scheduleLongRefresh() {
        scheduleRefresh(60, TimeUnit.SECONDS);
    }

    /**
     * Replaces the list, sorts it, restarts alert streams and redraws the selection. The two sorts
     * run one after the other and Collections.sort is stable, so the result is grouped by the
     * shared flag with ids ascending inside each group. Example: A shared, B not shared, C shared
     * becomes A, B, C by id, then B, A, C.
     */
    private void updateScooters(final ArrayList<Scooter> newList) {
        scooters.clear();
        scooters.addAll(newList);
        List<Scooter> sortedScooters = scooters;
        if (sortedScooters.size() > 1) {
            Collections.sort(sortedScooters, new ScooterIdComparator<>());
        }
        List<Scooter> sharedScooters = scooters;
        if (sharedScooters.size() > 1) {
            Collections.sort(sharedScooters, new SharedToMeComparator<>());
        }

        // Alert streams are rebuilt for the new ids before anything is drawn, so alerts for
        // removed scooters stop arriving.
        observeScooterAlerts();
        view.showPermissionRequest();
        if (!scooters.isEmpty()) {
            view.showScooterList(scooters, false);
            // Example: with 3 scooters and selectedPosition 3, 3 + 1 > 3, so the selection falls
            // back to the first entry.
            if (selectedPosition + 1 > scooters.size()) {
                selectedPosition = 0;
            }

            view.showSignalStrength(selectedPosition);

            // selectScooter runs before refreshPowerState. It clears scooterDisposables and both
            // lock lists, which disposes any command still in flight.
            selectScooter(selectedPosition);

            refreshPowerState(selectedPosition);
        } else {
            // With an empty list only help is shown; selectedPosition is left as it was.
            view.showHelp();
        }
    }

    public void stopRefreshing() {
        this.refreshEnabled = false;
    }

    /**
     * A verified email hides the list; otherwise loadUserProfile runs. Loading is shown for the
     * call's lifetime, and doAfterTerminate hides it after success or error, but not after
     * disposal.
     */
    public void checkEmailVerified() {
        Disposable disposable = userRepository.isEmailVerified()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> view.showLoading())
                .doAfterTerminate(() -> view.hideLoading())
                .subscribe(emailVerified -> {
                    if (emailVerified) {
                        view.hideScooterList();
                    } else {
                        loadUserProfile();
                    }
                }, error -> checkInternetState());
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Only sets the flag; nothing is scheduled here, so the loop resumes at the next loadScooters
     * run.
     */
    public void startRefreshing() {
        this.refreshEnabled = true;
    }

    /**
     * A null email makes requireNonNull throw inside the success consumer; RxJava passes that to
     * RxJavaPlugins.onError, not to the error lambda below.
     */
    private void loadUserProfile() {
        Disposable disposable = userRepository.loadUser()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> view.showLoading())
                .doAfterTerminate(() -> view.hideLoading())
                .subscribe(user -> {
                    final String email = user.getEmail();
                    Objects.requireNonNull(email);
                    view.showErrorMessage(email);
                }, error -> {
                    checkInternetState();
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Every alert is reported to analyticsManager first; a BT_NOT_CONNECTED alert shows the
     * matching listed scooter, and any other type opens the alert details.
     */
    public void onAlertReceived(final ScooterAlert scooterAlert) {
        this.analyticsManager.showAlert(scooterAlert);
        if (scooterAlert.getType() == ScooterAlertType.BT_NOT_CONNECTED) {
            this.onBluetoothAlert(scooterAlert.getScooterId());
        } else {
            this.view.showAlertDetails(scooterAlert);
        }
    }

    /**
     * Shake toggles power only when isPhoneVerified emits true. It passes fromShake, so
     * togglePowerAt can switch power on but never off from a shake.
     */
    @SuppressLint("CheckResult")
    public void onDeviceShake(int position) {
        Log.d("ScooterPresenter", "onDeviceShake");

        Disposable disposable = userRepository.isPhoneVerified()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPowerByShakeEnable -> {
                    if (isPowerByShakeEnable) {
                        togglePowerAt(position, true);
                    }
                }, LogShakeErrorConsumer.INSTANCE);

        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Case toggle that signals progress with showRideEnded and reports the final flag through
     * setRefreshing; onCaseToggleClick is the variant using the settings menu and setLocked.
     */
    public void onCaseLockToggleClick(int position) {
        final Scooter scooter = scooters.get(position);

        analyticsManager.saveScooter(scooter);
        // Three taps within a second count as a series
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTapTime != null) {
            long currentMillis = System.currentTimeMillis();
            Long lastTap = lastTapTime;
            if (currentMillis - lastTap.longValue() <= 1000) {
                tapCount++;
            } else {
                tapCount = 1;
            }
        } else {
            tapCount = 1;
        }

        lastTapTime = currentTimeMillis;

        // Example: taps at 0, 400 and 900 ms give counts 1, 2 and 3, so the parking zone opens and
        // the series resets; a tap more than 1000 ms after the last one restarts the count at 1.
        if (tapCount >= 3) {
            view.showParkingZone();
            tapCount = 0;
            lastTapTime = null;
        }

        // The tap still counts toward the series when a case command for this scooter is running;
        // only a second command is skipped.
        if (caseLockIds.contains(scooter.getId())) {
            return;
        }

        // The direction comes from the local case flag, which only a completed open or close
        // command changes.
        if (scooter.isCaseOpen()) {
            closeCaseWithLock(scooter, position);
        } else {
            openCaseWithLock(scooter, position);
        }
    }

    /**
     * Same tap counting as onCaseLockToggleClick, but S04 models never show the parking zone and
     * the direct open and close commands are used.
     */
    public void onCaseToggleClick(int position) {
        final Scooter scooter = scooters.get(position);

        analyticsManager.saveScooter(scooter);
        // Three taps within a second count as a series
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTapTime != null) {
            long currentMillis = System.currentTimeMillis();
            Long lastTap = lastTapTime;
            if (currentMillis - lastTap.longValue() <= 1000) {
                tapCount++;
            } else {
                tapCount = 1;
            }
        } else {
            tapCount = 1;
        }

        lastTapTime = currentTimeMillis;

        if (tapCount >= 3) {
            if (scooter.getModel() != Model.S04)
                view.showParkingZone();
            tapCount = 0;
            lastTapTime = null;
        }

        if (caseLockIds.contains(scooter.getId())) {
            return;
        }

        if (scooter.isCaseOpen()) {
            closeCaseDirect(scooter, position);
        } else {
            openCaseDirect(scooter, position);
        }
    }

    public void onScooterInfoClick(int position) {
        final Scooter scooter = scooters.get(position);
        view.showScooterDetails(scooter);

        analyticsManager.saveScooter(scooter);
    }

    /**
     * After the tap series, the isLoggedIn check decides the path: true shows the locked message
     * and calls toggleRegistered, false sends a heartbeat while holding the caseLockIds entry for
     * this scooter.
     */
    public void onScooterOpenTap(int position) {
        final Scooter scooter = scooters.get(position);
        analyticsManager.saveScooter(scooter);
        // Three taps within a second count as a series
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTapTime != null) {
            long currentMillis = System.currentTimeMillis();
            Long lastTap = lastTapTime;
            if (currentMillis - lastTap.longValue() <= 1000) {
                tapCount++;
            } else {
                tapCount = 1;
            }
        } else {
            tapCount = 1;
        }
        lastTapTime = currentTimeMillis;
        if (tapCount >= 3) {
            if (scooter.getModel() != Model.S04)
                view.showParkingZone();
            tapCount = 0;
            lastTapTime = null;
        }
        if (caseLockIds.contains(scooter.getId())) {
            return;
        }
        // The check itself goes through the Single transformer, so refresh ticks and alerts back
        // off while it is pending, and selectScooter can cancel it.
        Disposable disposable = userRepository.isLoggedIn()
                .compose(this.<Boolean>createDisposableSingleTransformer())
                .doOnSuccess(firstTimeOpeningTopCase -> {
                    if (firstTimeOpeningTopCase) {
                        // Runs in doOnSuccess before observeOn, so it is subscribed on whatever
                        // thread isLoggedIn emits on.
                        userRepository.toggleRegistered().subscribe();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstTimeOpeningTopCase -> {
                    if (firstTimeOpeningTopCase) {
                        view.showLockedMessage();
                    } else {
                        // The heartbeat is also tracked in scooterDisposables by the transformer.
                        // setPowerOff runs after success or error, and doFinally releases
                        // caseLockIds even when the heartbeat is disposed.
                        DisposableKt.addTo(scooterRepository.sendHeartbeat(scooter.getId())
                                .compose(createDisposableTransformer())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(__ -> {
                                    CollectionUtilsKt.addUnique(caseLockIds, scooter.getId());
                                    view.showRideStarted();
                                })
                                .doAfterTerminate(() -> view.setPowerOff())
                                .doFinally(() -> caseLockIds.remove(scooter.getId()))
                                .subscribe(NoOpOpenAction2.INSTANCE, error -> handleError(error, scooter)),
                                disposables);
                    }
                }, LogTimerErrorConsumer.INSTANCE);
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Mirrors onScooterOpenTap, except every model shows the parking zone, progress uses
     * showRideEnded, setRefreshing(false) follows the heartbeat, and login-check errors go to
     * LogWarningConsumer.
     */
    public void onTopCaseOpenClick(int position) {
        final Scooter scooter = scooters.get(position);

        analyticsManager.saveScooter(scooter);
        // Three taps within a second count as a series
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTapTime != null) {
            long currentMillis = System.currentTimeMillis();
            Long lastTap = lastTapTime;
            if (currentMillis - lastTap.longValue() <= 1000) {
                tapCount++;
            } else {
                tapCount = 1;
            }
        } else {
            tapCount = 1;
        }
        lastTapTime = currentTimeMillis;
        if (tapCount >= 3) {
            view.showParkingZone();
            tapCount = 0;
            lastTapTime = null;
        }
        if (caseLockIds.contains(scooter.getId())) {
            return;
        }
        Disposable disposable = userRepository.isLoggedIn()
                .compose(this.<Boolean>createDisposableSingleTransformer())
                .doOnSuccess(firstTimeOpeningTopCase -> {
                    if (firstTimeOpeningTopCase) {
                        userRepository.toggleRegistered().subscribe();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstTimeOpeningTopCase -> {
                    if (firstTimeOpeningTopCase) {
                        view.showLockedMessage();
                    } else {
                        DisposableKt.addTo(scooterRepository.sendHeartbeat(scooter.getId())
                                .compose(createDisposableTransformer())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(__ -> {
                                    CollectionUtilsKt.addUnique(caseLockIds, scooter.getId());
                                    view.showRideEnded();
                                })
                                .doAfterTerminate(() -> view.setRefreshing(false))
                                .doFinally(() -> caseLockIds.remove(scooter.getId()))
                                .subscribe(NoOpOpenAction.INSTANCE, error -> handleError(error, scooter)),
                                disposables);
                    }
                }, LogWarningConsumer.INSTANCE);
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Reports dismissAlert to analytics and hands the id to showMessage; no request is sent.
     */
    public void onScooterShareClick(int position) {
        final Scooter scooter = scooters.get(position);
        analyticsManager.dismissAlert(scooter);
        view.showMessage(scooter.getId());
    }

    /**
     * S04 models go straight to powerOnScooter without the powerLockIds check. Other models use
     * togglePowerAt, which powers off a scooter that is already on.
     */
    public void onPowerOnRequest(int selectedScooter) {
        if (scooters.get(selectedScooter).getModel() == Model.S04) {
            Timber.i("sending POWER ON SCOOTER to open car");
            powerOnScooter(selectedScooter);
        } else {
            togglePowerAt(selectedScooter, false);
        }
    }

    /**
     * Only S04 models are powered off here; for any other model the request does nothing.
     */
    public final void onPowerOffRequest(int selectedScooter) {

        Timber.d("checking if the selected scooter is in fact an S04 car");
        Scooter selected = scooters.get(selectedScooter);
        if (selected.getModel() == Model.S04) {
            Timber.i("sending POWER OFF SCOOTER to close car");
            powerOffScooter(selectedScooter);
        }

    }


    /**
     * The index is not checked; it must be within scooters, or get throws. Selecting cancels
     * running commands before the power state is redrawn.
     */
    public void setSelectedScooter(int selectedScooter) {
        this.selectedPosition = selectedScooter;
        selectScooter(selectedPosition);
        refreshPowerState(selectedPosition);
    }

    /**
     * Disposing a timer that already fired or was disposed has no effect, so callers do not check
     * its state first.
     */
    private void disposeTimer() {
        Disposable timer = refreshTimer;
        if (timer != null) {
            timer.dispose();
        }
    }

    /**
     * Not-connected errors are shown as a BT_NOT_CONNECTED alert, Bluetooth failures trigger a
     * lock request, and any other error is handled by whether BLE is enabled.
     */
    private void handleError(Throwable error, Scooter scooter) {
        if (error instanceof BtNotConnectedException) {
            view.dismissAlert(new ScooterAlert(
                    scooter.getId(),
                    ScooterAlertType.BT_NOT_CONNECTED));
        } else if (error instanceof BtFailureException) {
            handleBluetoothFailure(scooter);
        } else {
            Disposable disposable = userRepository.isBleEnabled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isBleEnable -> {
                        if (isBleEnable) {
                            reportBluetoothCommandError();
                        } else {
                            checkInternetState();
                        }
                    });
            DisposableKt.addTo(disposable, disposables);
        }
    }

    /**
     * Redraws the scooter at this index. changed is false on the first selection, so the extra
     * view updates run only when switching between two different ids.
     */
    private void selectScooter(int selectedScooter) {
        // Clearing disposes commands for the previous selection; their doFinally steps still run,
        // though the lock lists are emptied here anyway.
        scooterDisposables.clear();
        powerLockIds.clear();
        caseLockIds.clear();

        final Scooter scooter = scooters.get(selectedScooter);
        final boolean changed;

        Scooter selected = this.selectedScooter;
        if (selected != null) {
            changed = !Objects.equals(scooter.getId(), selected.getId());
        } else {
            changed = false;
        }
        this.selectedScooter = scooter;
        if (scooter.getModel() == Model.S04) {
            view.showPowerOn();
        } else {
            view.showReturnPrompt();
        }
        // blockingGet blocks the calling thread until isConnected emits and rethrows its error;
        // the result drives the ownership display and the later BLE steps.
        Boolean isConnected = (Boolean) scooterRepository.isConnected(scooter.getId()).blockingGet();
        final boolean hasTopCase = isConnected;
        view.showScooterOwnership(scooter, hasTopCase);
        if (changed) {
            view.setRefreshing(scooter.isCaseOpen());
            if (scooter.getModel() != Model.S04) {
                view.showBatteryWarning();
                view.showRouteMap();
            }

        }

        // Runs on every selection, not only on a change, so the alert area always matches the
        // scooter now selected.
        showUnusualMoveAlert(scooter);
        checkBleConnection(scooter, hasTopCase, selectedScooter);
    }

    /**
     * Shows the first stored UNUSUAL_MOVE alert for this scooter through dismissAlert, or the
     * empty state when there is none.
     */
    private void showUnusualMoveAlert(final Scooter scooter) {
        final List<ScooterAlert> alertsOfScooter = new ArrayList<>();
        for (final ScooterAlert item : scooterAlerts) {
            if (Objects.equals(item.getScooterId(), scooter.getId())) {
                alertsOfScooter.add(item);
            }
        }
        ScooterAlert unusualAlert = null;
        for (final ScooterAlert item : alertsOfScooter) {
            if (item.getType() == ScooterAlertType.UNUSUAL_MOVE) {
                unusualAlert = item;
                break;
            }
        }
        if (unusualAlert != null) {
            view.dismissAlert(unusualAlert);
        } else {
            view.showEmptyState();
        }
    }

    /**
     * Three nested steps: the activity check runs only when BLE is enabled, and a report is
     * fetched only when the scooter is active. When BLE is disabled, neither alert nor empty state
     * is shown.
     */
    private void checkBleConnection(final Scooter scooter, final boolean hasTopCase, final int selectedScooter) {
        Disposable disposable = userRepository.isBleEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isBleEnabled -> {
                    if (isBleEnabled) {
                        // isBleEnabled is true on this path, so showScooterAlert always receives
                        // true for its last argument.
                        Disposable isConnected2 = scooterRepository.isActive(scooter.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(isBLEConnectedToScooter -> {
                                    showScooterAlert(scooter, isBLEConnectedToScooter,
                                            isBleEnabled);
                                    if (isBLEConnectedToScooter) {
                                        // The report request goes through the Single transformer,
                                        // so while it runs, refresh ticks and alerts only schedule
                                        // short retries.
                                        Disposable bleReport = scooterRepository.getBtReport(scooter.getId())
                                                .subscribeOn(Schedulers.io())
                                                .compose(this.<BtScooterReport>createDisposableSingleTransformer())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(report -> {
                                                    Timber.tag("ScooterPresenter").d(
                                                            "BLE report ok");
                                                    ScooterDateFormatter.INSTANCE.updateFromReport(
                                                            scooter,
                                                            report);
                                                    view.showScooterOwnership(scooter, hasTopCase);
                                                    // The reported power state replaces the stored one,
                                                    // still subject to the charging and getBatteryOut
                                                    // rule in updatePowerState.
                                                    updatePowerState(scooter,
                                                            report.getPowerState(),
                                                            selectedScooter
                                                    );
                                                    Timber.d("BLE reports result " + report);
                                                }, error -> {
                                                    // When the report fails, the view is redrawn from
                                                    // the power state already stored on the scooter.
                                                    applyPowerState(scooter, selectedScooter);
                                                    Timber.tag("ScooterPresenter")
                                                            .e("getting report from " +
                                                                    "BLE " + error);
                                                });
                                        DisposableKt.addTo(bleReport, disposables);
                                    }
                                });
                        DisposableKt.addTo(isConnected2, disposables);
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

    private void refreshPowerState(int selectedScooter) {
        Scooter scooter = scooters.get(selectedScooter);
        updatePowerState(scooter, scooter.getPowerState(), selectedScooter);
    }

    /**
     * Only POWER_ON is kept: charging or getBatteryOut forces POWER_OFF, and a null state or any
     * other value also becomes POWER_OFF. Example: charging with a reported POWER_ON stores
     * POWER_OFF.
     */
    private void updatePowerState(final Scooter scooter, ScooterPowerState powerState, int selectedScooter) {
        if (scooter.getCharging() || scooter.getBatteryOut()) {
            scooter.setPowerState(ScooterPowerState.POWER_OFF);
        } else {
            if (powerState != null) {
                switch (powerState) {

                    case POWER_ON:
                        scooter.setPowerState(ScooterPowerState.POWER_ON);
                        break;

                    case POWER_OFF:
                        scooter.setPowerState(ScooterPowerState.POWER_OFF);
                        break;

                    default:
                        scooter.setPowerState(ScooterPowerState.POWER_OFF);
                        break;
                }
            } else {
                scooter.setPowerState(ScooterPowerState.POWER_OFF);
            }
        }

        // Redraws with isUpdate false, unlike the command callbacks, which pass true.
        view.showPermissionRequest();
        updateScooterView(scooter, selectedScooter, false, true);
    }

    private void applyPowerState(final Scooter scooter, int selectedScooter) {
        updatePowerState(scooter, scooter.getPowerState(), selectedScooter);
    }

    /**
     * fromScooterInfo may return null; an alert is shown through dismissAlert, and null shows the
     * empty state.
     */
    private void showScooterAlert(final Scooter scooter, boolean isBLEConnectedToScooter, boolean isBleEnabled) {
        ScooterAlert alert = ScooterAlert.Companion.fromScooterInfo(scooter, isBLEConnectedToScooter, isBleEnabled);

        if (alert != null) {
            view.dismissAlert(alert);
        } else {
            view.showEmptyState();
        }
    }

    /**
     * POWER_ON shows controls, plus the battery warning for an S02 whose isConnected is false, or
     * lights from the case flag otherwise. Any other state shows status and, except on S04, the
     * battery warning. Battery level is drawn in both cases.
     */
    private void updateScooterView(Scooter scooter, int selectedScooter, boolean isUpdate, boolean updateDisplay) {

        Timber.d("POWER STATE " + scooter.getPowerState());
        switch (scooter.getPowerState()) {
            case POWER_ON:
                view.updateControls(scooter.hasSomeInternalError(), selectedScooter, isUpdate,
                        updateDisplay);
                // Because && short-circuits, the blocking isConnected call is made only for S02
                // models.
                if (scooter.getModel() == Model.S02 && !((Boolean) scooterRepository.isConnected(
                        scooter.getId())
                        .blockingGet())) {
                    view.showBatteryWarning();
                } else {
                    view.setLightsEnabled(scooter.isCaseOpen());
                }
                break;

            default:
                view.updateStatus(scooter.hasSomeInternalError(), selectedScooter, isUpdate,
                        updateDisplay);
                if (scooter.getModel() != Model.S04) {
                    view.showBatteryWarning();
                }

                break;
        }

        view.showBatteryLevel(selectedScooter);

    }

    private void reportBluetoothCommandError() {
        view.showProgress();
        Timber.tag("ScooterPresenter").w("Error executing bluetooth command");
    }

    /**
     * Shows progress and sends lockScooter; a lock failure is only logged. The request is not
     * tracked in scooterDisposables, so it does not delay refreshes.
     */
    private void handleBluetoothFailure(final Scooter scooter) {
        view.showProgress();
        final Disposable disposable = scooterRepository.lockScooter(scooter.getId())
                .subscribe(() -> { }, error -> Timber.tag("ScooterPresenter").w("Error locking scooter " + error));
        DisposableKt.addTo(disposable, disposables);
        Timber.tag("ScooterPresenter").w("Error executing bluetooth command");
    }

    /**
     * deleteScooter is the close call here. The scooter is marked closed once the call completes.
     */
    private void closeCaseWithLock(final Scooter scooter, final int position) {
        // The case flag changes only in doOnComplete, and doAfterTerminate redraws from it, so
        // after an error the view shows the previous state again. caseLockIds is released last, in
        // doFinally.
        final Disposable disposable = scooterRepository.deleteScooter(scooter.getId())
                .compose(createDisposableTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(lock -> {
                    CollectionUtilsKt.addUnique(caseLockIds, scooter.getId());
                    view.showRideEnded();
                })
                .doOnComplete(() -> scooter.setCaseOpen(false))
                .doAfterTerminate(() -> view.setRefreshing(scooter.isCaseOpen()))
                .doFinally(() -> {
                    caseLockIds.remove(scooter.getId());
                })
                .subscribe(NoOpAction.INSTANCE, error -> handleError(error, scooter));
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * The ping powers the scooter on. The pending timer is cancelled on subscribe and a 60 second
     * refresh is armed in doFinally, so no reload runs during the command.
     */
    private void powerOnScooter(final int position) {
        final Scooter scooter = scooters.get(position);
        final Disposable disposable = scooterRepository.ping(scooter.getId())
                .compose(createDisposableTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(lock -> {
                    disposeTimer();
                    CollectionUtilsKt.addUnique(powerLockIds, scooter.getId());
                    // Non-S04 models show power-on right away; success then stores POWER_ON and
                    // redraws.
                    if (scooter.getModel() != Model.S04) {
                        view.setPowerOn();
                    }
                })
                .doOnError(error -> {
                    // doOnError runs before the subscriber's error callback, so the view is
                    // restored from the unchanged power state before handleError reacts.
                    updateScooterView(scooter, position, true, true);
                })
                .doFinally(() -> {
                    powerLockIds.remove(scooter.getId());
                    scheduleLongRefresh();
                })
                .subscribe(() -> {
                    scooter.setPowerState(ScooterPowerState.POWER_ON);
                    updateScooterView(scooter, position, true, true);
                }, error -> handleError(error, scooter));
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Disconnect that powers the scooter off; unlike powerOnScooter, it leaves the refresh timer
     * alone. An error redraws from the unchanged state before handleError runs.
     */
    private void powerOffScooter(final int position) {
        final Scooter scooter = scooters.get(position);
        final Disposable disposable = scooterRepository.disconnect(scooter.getId())
                .compose(createDisposableTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(lock -> {
                    // While the command runs, the view shows progress when the scooter reports an
                    // internal error, and otherwise clears the error message.
                    CollectionUtilsKt.addUnique(powerLockIds, scooter.getId());
                    if (scooter.hasSomeInternalError()) {
                        view.showProgress();
                    } else {
                        view.clearErrorMessage();
                    }
                })
                .doOnError(error -> updateScooterView(scooter, position, true, true))
                .doFinally(() -> powerLockIds.remove(scooter.getId()))
                .subscribe(() -> {
                    scooter.setPowerState(ScooterPowerState.POWER_OFF);
                    updateScooterView(scooter, position, true, true);
                }, error -> handleError(error, scooter));
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Same flow as closeCaseWithLock, except the settings menu is shown while it runs and
     * setLocked reports the final case flag.
     */
    private void closeCaseDirect(final Scooter scooter, final int position) {
        final Disposable disposable = scooterRepository.deleteScooter(scooter.getId())
                .compose(createDisposableTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(lock -> {
                    CollectionUtilsKt.addUnique(caseLockIds, scooter.getId());
                    view.showSettingsMenu();
                })
                .doOnComplete(() -> scooter.setCaseOpen(false))
                .doAfterTerminate(() -> view.setLocked(scooter.isCaseOpen()))
                .doFinally(() -> {
                    caseLockIds.remove(scooter.getId());
                })
                .subscribe(NoOpCloseAction.INSTANCE, error -> handleError(error, scooter));
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * resetScooter acts as the open call; the case flag becomes true only after it completes, and
     * setLocked then reports it.
     */
    private void openCaseDirect(final Scooter scooter, final int position) {
        final Disposable disposable = scooterRepository.resetScooter(scooter.getId())
                .compose(createDisposableTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(lock -> {
                    CollectionUtilsKt.addUnique(caseLockIds, scooter.getId());
                    view.showSettingsMenu();
                })
                .doOnComplete(() -> scooter.setCaseOpen(true))
                .doAfterTerminate(() -> view.setLocked(scooter.isCaseOpen()))
                .doFinally(() -> {
                    caseLockIds.remove(scooter.getId());
                })
                .subscribe(NoOpCaseAction.INSTANCE, error -> handleError(error, scooter));
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Same flow as openCaseDirect, except progress uses showRideEnded and the final flag goes to
     * setRefreshing.
     */
    private void openCaseWithLock(final Scooter scooter, final int position) {
        final Disposable disposable = scooterRepository.resetScooter(scooter.getId())
                .compose(createDisposableTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(lock -> {
                    CollectionUtilsKt.addUnique(caseLockIds, scooter.getId());
                    view.showRideEnded();
                })
                .doOnComplete(() -> scooter.setCaseOpen(true))
                .doAfterTerminate(() -> view.setRefreshing(scooter.isCaseOpen()))
                .doFinally(() -> {
                    caseLockIds.remove(scooter.getId());
                })
                .subscribe(NoOpPowerAction.INSTANCE, error -> handleError(error, scooter));
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Offline shows the no-connection view; online only hides progress, with no retry.
     */
    private void checkInternetState() {
        final Boolean isOn = internetManager.isOnline();
        if (!isOn) {
            view.showNoConnection();
        } else {
            view.hideProgress();
        }
    }

    /**
     * Dropped while a power command for this scooter runs. POWER_ON powers off unless the request
     * came from a shake; any other state powers on. Analytics is notified after the command
     * starts, before its result.
     */
    private void togglePowerAt(int selectedScooter, boolean fromShake) {
        Scooter scooter = scooters.get(selectedScooter);
        if (powerLockIds.contains(scooter.getId())) {
            return;
        }
        switch (scooter.getPowerState()) {
            case POWER_ON:
                if (fromShake) {
                    return;
                }
                powerOffScooter(selectedScooter);
                analyticsManager.endRide(scooter);
                break;
            default:
                powerOnScooter(selectedScooter);
                analyticsManager.connectScooter(scooter);
                break;
        }
    }

    /**
     * The Disposable registered here is the upstream subscription, so clearing scooterDisposables
     * in selectScooter cancels the command.
     */
    public final <T> SingleTransformer<T, T> createDisposableSingleTransformer() {
        return new SingleTransformer<T, T>() {

            // Tracks the subscription in scooterDisposables while the command runs
            @Override
            public final SingleSource<T> apply(Single<T> upstream) {
                // A one-element array carries the Disposable from doOnSubscribe to doFinally,
                // because lambdas can only capture effectively final locals.
                final Disposable[] disposableRef = new Disposable[1];

                return upstream.doOnSubscribe(disposable -> {
                            disposableRef[0] = disposable;

                            scooterDisposables.add(disposable);
                        })
                        .doFinally(() -> {
                            Disposable disposable = disposableRef[0];
                            if (disposable != null) {
                                // delete removes the entry without disposing it; the stream has
                                // already terminated or been disposed by this point.
                                scooterDisposables.delete(disposable);
                            }
                        });
            }
        };
    }

    /**
     * Completable counterpart of the transformer above, used by every heartbeat, power and case
     * command.
     */
    public final CompletableTransformer createDisposableTransformer() {
        return new CompletableTransformer() {

            // Tracks the subscription in scooterDisposables while the command runs
            @Override
            public final CompletableSource apply(Completable upstream) {
                final Disposable[] disposableRef = new Disposable[1];

                return upstream.doOnSubscribe(disposable -> {
                            disposableRef[0] = disposable;

                            scooterDisposables.add(disposable);
                        })
                        .doFinally(() -> {
                            Disposable disposable = disposableRef[0];
                            if (disposable != null) {
                                scooterDisposables.delete(disposable);
                            }
                        });
            }
        };
    }

    private void observeScooterAlerts() {
        // delete takes the old composite out of disposables without disposing it, and dispose then
        // ends its streams explicitly.
        disposables.delete(alertDisposables);
        alertDisposables.dispose();

        // The new composite is registered in disposables before any stream is added, so onDestroy
        // covers every new alert subscription.
        alertDisposables = new CompositeDisposable();
        DisposableKt.addTo(alertDisposables, disposables);

        // One subscription per listed scooter; an empty list leaves no alert streams running.
        for (final Scooter scooter : scooters) {
            Disposable alertDisposable = scooterRepository.observeAlerts(scooter.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(alert -> {
                        // Every alert triggers a full reload, or a short delayed one while a
                        // scooter command is running.
                        scooterAlerts.add(alert);
                        // The alert stays in scooterAlerts across reloads. A reload that reaches
                        // updateScooters resubscribes every alert stream, this one included.
                        if (scooterDisposables.size() == 0) {
                            loadScooters();
                        } else {
                            scheduleShortRefresh();
                        }
                    }, LogAlertErrorConsumer.INSTANCE);
            // Held in alertDisposables for the next rebuild; that composite is itself held in
            // disposables for onDestroy.
            DisposableKt.addTo(alertDisposable, alertDisposables);
        }
    }

    /**
     * Both branches remove the alerts with this scooter id and type UNUSUAL_MOVE. removeIf needs
     * API 24, so older devices collect the matches first and then call removeAll.
     */
    public void removeUnusualMoveAlerts(final String scooterId) {
        if (Build.VERSION.SDK_INT >= 24) {
            scooterAlerts.removeIf(new UnusualMovePredicate<>(scooterId));
        } else {
            final Collection<ScooterAlert> unusualMoveAlerts = new ArrayList<>();
            for (final ScooterAlert alert : scooterAlerts) {
                if (Objects.equals(alert.getScooterId(), scooterId) && alert.getType() == ScooterAlertType.UNUSUAL_MOVE) {
                    unusualMoveAlerts.add(alert);
                }
            }
            scooterAlerts.removeAll(unusualMoveAlerts);
        }
    }
}
