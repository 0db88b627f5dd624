/*
 * Shares a scooter with another user or removes that share, driving loading, success and error
 * states on the view. saveShare turns the chosen sharing mode into an end date. checkEmailAndShare
 * then confirms the e-mail exists before sendScooterShare registers the share, while removeShare
 * revokes one directly. Both network calls need setScooterId first. A failure shows the generic
 * error only when the device reports a connection, and the no-connection message otherwise. Every
 * subscription is held in one composite that dispose() cancels.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

import android.annotation.SuppressLint;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.common.date.DateUtils;
import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import org.threeten.bp.LocalDateTime;

import timber.log.Timber;

/**
 * The presenter of the {@link JalriVanSharingActivity}, responsible for handling the UI logic and interactions
 * between the view and business logic (e.g., repositories or APIs).
 *
 * This presenter shares a scooter with another user, identified by e-mail.
 *
 * @property view The view interface for updating the UI.
 * @property scooterRepository The repository for handling scooter sharing operations.
 */
public final class JalriVanSharingPresenter {

    private final JalriVanSharingView view;
    private final ScooterApi scooterRepository;
    private final UserApi userRepository;
    private final DateUtils dateUtils;
    private final InternetManager internetManager;
    /**
     * Null until setScooterId is called; while it is null, sendScooterShare and removeShare send
     * nothing and show nothing.
     */
    private String scooterId;

    private CompositeDisposable disposables;
    public JalriVanSharingPresenter(JalriVanSharingView view, ScooterApi scooterRepository, UserApi userRepository, DateUtils dateUtils,
                                      InternetManager internetManager) {
        this.view = view;
        this.scooterRepository = scooterRepository;
        this.userRepository = userRepository;
        this.dateUtils = dateUtils;
        this.internetManager = internetManager;
        this.disposables = new CompositeDisposable();
    }

    public void dispose() {
        disposables.dispose();
    }


    /**
     * Reads the clock on each call, so the result is relative to the moment of calling; e.g. days
     * = 2 at 10:00 gives 10:00 two days later, and a negative count moves into the past.
     */
    private LocalDateTime addDays(long days) {
        LocalDateTime ldt = LocalDateTime.now();
        ldt = ldt.plusDays(days);
        return ldt;
    }

    private LocalDateTime addHours(long hours) {
        LocalDateTime ldt = LocalDateTime.now();
        ldt = ldt.plusHours(hours);
        return ldt;
    }

    /**
     * A null answer from the manager counts as offline. Offline, this method shows the
     * no-connection message itself, so callers act only when it returns true.
     */
    private boolean checkInternet() {
        Boolean hasInternet = internetManager.isInternetAvailable();
        boolean hasInternetBoolean = hasInternet != null ? hasInternet : false;

        if (!hasInternetBoolean) {
            view.showNoConnection();
        }
        return hasInternetBoolean;
    }

    public void checkEmailAndShare(String email,
                                   String sharingMode,
                                   LocalDateTime endDate,
                                   boolean on) {


        // The share request starts inside the success callback, so it runs only after the address
        // is confirmed; an unknown address ends here with the not-found message.
        Disposable disposable = userRepository
                .checkEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> view.showLoading())
                .doAfterTerminate(view::hideLoading)
                .subscribe(emailExist -> {
                            if (emailExist) {
                                sendScooterShare(email, sharingMode, endDate, on);
                            } else {
                                view.showEmailNotFound();
                            }
                        }, throwable -> {
                            // Offline failures get only the no-connection message shown by
                            // checkInternet; online failures get the generic error and are logged.
                            if (checkInternet()) {
                                view.showError();
                                Timber.e(throwable, "Error checking email");
                            }
                        }
                );
        DisposableKt.addTo(disposable, disposables);
    }

    public void sendScooterShare(String email,
                                 String sharingMode,
                                 LocalDateTime endDate,
                                 boolean on) {
        String scooterID = this.scooterId;
        if (scooterID != null) {
            // The end date is sent in the API date format together with the device's current time
            // zone; the on flag is passed through unchanged.
            Disposable shareDisposable = scooterRepository
                    .registerScooter(scooterID, email, sharingMode, dateUtils.formatApiDate(endDate), on, dateUtils.currentTimeZone())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        view.showLoading();
                    })
                    .doAfterTerminate(() -> {
                        view.hideLoading();
                    })
                    .doFinally(ShareNoOpActionA.INSTANCE)
                    .subscribe(scooter -> {
                        view.showSuccess();
                    }, throwable -> {
                        if (checkInternet()) {
                            view.showError();
                            Timber.e(throwable, "Error sharing scooter");
                        }
                    });
            DisposableKt.addTo(shareDisposable, disposables);

        }
    }

    public void setScooterId(String scooterId) {
        this.scooterId = scooterId;
    }

    public void onEndDateClicked(int year, int month, int day, int hour, int minute) {
        view.setDateTime(year, month, day, hour, minute);
    }


    /**
     * LocalDateTime.of expects a month from 1 to 12 and a valid day, hour and minute, and throws
     * DateTimeException otherwise; e.g. month 2 with day 30 fails.
     */
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        LocalDateTime date = LocalDateTime.of(year, month, day, hour, minute);
        view.displayEndDate(dateUtils.formatDisplayDate(date));
    }

    @SuppressLint("CheckResult")
    public void saveShare(String email, String rawEndDate, long days, long hours, String sharingMode, boolean withKeys) {
        // Starts at now, and that value is kept for any mode other than the three below; a null
        // mode makes the string switch throw NullPointerException.
        LocalDateTime endDate = LocalDateTime.now();

        // e.g. mode "hours" with hours = 5 gives five hours from now and ignores days and
        // rawEndDate; "endDate" parses rawEndDate and ignores both counts.
        switch (sharingMode) {
            case "days":
                endDate = addDays(days);
                break;
            case "hours":
                endDate = addHours(hours);
                break;
            case "endDate":
                endDate = dateUtils.parseDate(rawEndDate).toLocalDateTime();
                break;
        }

        // The normalized date is what gets formatted and sent, and withKeys is passed on as the
        // share's on flag.
        checkEmailAndShare(email, sharingMode, dateUtils.normalizeDate(endDate), withKeys);
    }

    public void removeShare(String email) {
        String scooterID = this.scooterId;
        if (scooterID != null) {
            Disposable removeDisposable = scooterRepository
                    .jalriVan(scooterID, email, String.valueOf(dateUtils.currentTimestamp()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        view.showLoading();
                    })
                    .doAfterTerminate(() -> {
                        view.hideLoading();
                    })
                    .doFinally(ShareNoOpActionB.INSTANCE)
                    .subscribe(scooter -> {
                        view.showSuccess();
                    }, throwable -> {
                        if (checkInternet()) {
                            view.showError();
                            Timber.e(throwable, "Error sharing scooter");
                        }
                    });
            DisposableKt.addTo(removeDisposable, disposables);
        }
    }

}
