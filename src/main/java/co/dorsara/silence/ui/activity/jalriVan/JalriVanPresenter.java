/*
 * Drives the scooter-linking screen. A frame number, typed or scanned, is looked up; on success a
 * server check follows at once, and a separate call links the scooter with a pairing code. Every
 * request is observed on the main thread, added to one CompositeDisposable, and sets the loading
 * flag and the view's indicator. Errors become view messages only while the device is online.
 * verifyFrameNumber stores frameNumber, which linkScooterByCode, verifyStoredFrameNumber and
 * sendLinkRequest read, so verification has to come first.
 */
package co.dorsara.silence.ui.activity.jalriVan;

import android.annotation.SuppressLint;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import api.error.ApiException;
import api.error.ErrorCode;
import app.permission.PermissionRequester;
import app.common.date.DateUtils;
import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.infrastructure.networking.exceptions.InvalidQrException;

import eco.silence.my.R;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import timber.log.Timber;

public final class JalriVanPresenter {
    /**
     * True while a request is in flight. sendLinkRequest does nothing while it is set, so it must
     * be cleared before that call.
     */
    private boolean loading;

    /**
     * Stored before the lookup finishes, so it also holds a code whose lookup later fails.
     */
    private String frameNumber;

    private String pairingCode;

    /**
     * Formats the current time that is sent with the check and link requests.
     */
    private DateUtils linkRequest;

    /**
     * Collects every subscription so onDestroy can dispose them together, and no callback reaches
     * the view after that.
     */
    private final CompositeDisposable disposables;

    private final JalriVanView view;

    private final ScooterApi scooterRepository;

    private final InternetManager internetManager;

    private final PermissionRequester permissionsManager;

    private final UserApi userRepository;

    /**
     * A null answer from InternetManager counts as offline. When offline this method shows the
     * no-internet error itself, so callers only need to return or skip their own messages.
     */
    private boolean checkInternetConnection() {
        Boolean isConnected = internetManager.isConnected();
        boolean connected;

        if(isConnected != null) {
            connected = isConnected;
        } else {
            connected = false;
        }
        if(!connected) {
            view.showNoInternetError();
        }
        return connected;
    }
    /**
     * An empty code shows the empty-code error and sends nothing. Otherwise the code is stored,
     * the scooter is looked up, and on success the flow goes straight to sendLinkRequest. silent
     * is passed along and decides whether a success is shown.
     */
    public void verifyFrameNumber(@NotNull String code, final boolean silent) {
        Intrinsics.checkNotNullParameter(code, "code");
            if (code.length() > 0) {
                frameNumber = code;
                disposables.add(scooterRepository.findScooter(code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        public final void accept(Disposable it) {
                            loading = true;
                            view.showLoading2();
                        }
                    })
                    .subscribe(new Consumer<Scooter>() {
                        public final void accept(Scooter scooter) {
                            // loading must be false before sendLinkRequest, which returns at once
                            // while it is set. The indicator stays up here; sendLinkRequest shows
                            // it again and hides it when its own call ends.
                            loading = false;
                            sendLinkRequest(linkRequest.formatApiDate(org.threeten.bp.LocalDateTime.now()), silent);
                        }
                    },
                        new Consumer<Throwable>() {
                        public final void accept(Throwable error) {
                            // On failure the flag and the indicator are reset here, because this
                            // chain has no doFinally.
                            loading = false;
                            view.hideLoading2();
                            // Offline, checkInternetConnection has already shown its message, and
                            // nothing else happens, not even logging.
                            if(checkInternetConnection()) {
                                // The labelled block lets a 404 break out after its message,
                                // skipping the QR and generic branches but still reaching the log
                                // line. Example: an ApiException with code 404 shows
                                // error_vin_does_not_exist, while one with 500 falls through to
                                // showGenericError.
                                notFound: {
                                    if(error instanceof ApiException) {
                                        ErrorCode errorCode = ((ApiException) error).getErrorCode();
                                        Integer errorValue = errorCode != null ? errorCode.getCode() : null;
                                        // A missing ErrorCode leaves errorValue null. The null
                                        // check comes before the comparison so that unboxing
                                        // cannot throw.
                                        if (errorValue != null && errorValue == Companion.getNotFoundCode()) {
                                            view.showError(R.string.error_title, R.string.error_vin_does_not_exist);
                                            break notFound;
                                        }
                                    }
                                    if(error instanceof InvalidQrException) {
                                        view.showInvalidQrError();

                                    } else {
                                        view.showGenericError();
                                    }
                                }
                                Timber.e(error, "Error check framenumber scooter");
                            }
                        }
                    }));
            } else {
                view.showEmptyCodeError();
            }
    }

    /**
     * Always disables the action buttons and sets scanning to the opposite of active; for example,
     * active true turns scanning off.
     */
    public void updateScannerState(boolean active) {
        view.setScanningEnabled(!active);
        view.setButtonsEnabled(false);
    }
    /**
     * Records the pairing code, then sends the frame number, the code and the current time to
     * updateScooter. Nothing is sent until verifyFrameNumber has stored a frame number.
     */
    public void linkScooterByCode(@NotNull String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        pairingCode = code;
        final String frameNumber = this.frameNumber;
        if(frameNumber == null || code == null) {
            return;
        }
        disposables.add(scooterRepository.updateScooter(frameNumber, code, linkRequest.formatApiDate(org.threeten.bp.LocalDateTime.now()))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                public final void accept(Disposable it) {
                    loading = true;
                    view.showLoading2();
                }
            })
            .doAfterTerminate(new Action() {
                public final void run() {
                    // Runs after success or error and hides the indicator in both cases.
                    view.hideLoading2();
                }
            })
            .doFinally(new Action() {
                public final void run() {
                    // doFinally also runs when the subscription is disposed, so loading is cleared
                    // even if onDestroy cancels the call midway.
                    loading = false;
                }
            })
            .subscribe(new Consumer<Scooter>() {
                public final void accept(Scooter scooter) {
                    view.onScooterLinked();
                }
            }, new Consumer<Throwable>() {
                public final void accept(Throwable error) {
                    // Errors are handled only while online; offline, the no-internet message was
                    // already shown and nothing is logged.
                    if(checkInternetConnection()) {
                        // For an ApiException the HTTP status picks the message. Example: status
                        // 429 shows max retries, 430 shows already assigned, and 431 shows invalid
                        // code.
                        if(error instanceof ApiException) {
                            Response<?> response2 = ((ApiException) error).getResponse();

                            if (response2 != null && response2.code() == Companion.getTooManyRequestsCode()) {
                                view.showError(R.string.error_title, R.string.error_description_max_retries);

                            } else {
                                Response<?> response = ((ApiException) error).getResponse();
                                if (response != null && response.code() == Companion.getAlreadyAssignedCode()) {
                                    view.showError(R.string.error_title, R.string.error_description_already_assigned);

                                } else {
                                    Response<?> response3 = ((ApiException) error).getResponse();
                                    if (response3 != null && response3.code() == Companion.getInvalidCode()) {
                                        view.showError(R.string.error_title, R.string.invalid_code);
                                    }
                                }
                            }
                        } else if(error instanceof InvalidQrException) {

                            view.showInvalidQrError();
                        } else {
                            view.showGenericError();
                        }
                        Timber.e(error, "Error linking scooter");
                    }
                }
            }));
    }

    /**
     * Repeats the lookup on the stored frame number in silent mode, so a success shows neither the
     * link-success message nor the code. If no number is stored, it shows the empty-code error.
     */
    public void verifyStoredFrameNumber() {
        String frame = this.frameNumber;
        if (frame == null) {
            this.view.showEmptyCodeError();

        } else {
          verifyFrameNumber(frame, true);
        }
    }
    /**
     * Connectivity is checked first, so offline the scanner never opens. When the permission
     * request completes the scanner opens on the main thread; if it errors, the permission error
     * is shown.
     */
    public void requestCameraPermission() {
        if (!checkInternetConnection()) {
            return;
        }
        Disposable subs = this.permissionsManager.requestPermission("android.permission.CAMERA")
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Action() {
                 public final void run() {
                     view.openScanner();
                 }
             }, new Consumer<Throwable>() {
                 public final void accept(Throwable it) {
                     view.showPermissionError();
                 }
             });


        // addTo puts this subscription in the same composite, so onDestroy also cancels a pending
        // permission request.
        DisposableKt.addTo(subs, disposables);
    }

    @SuppressLint({"CheckResult"})
    public void onScanResult(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "content");
        Timber.d("Scan Result: %s", new Object[]{value});
        if(!checkInternetConnection()) {
            return;
        }
        verifyFrameNumber(value, Boolean.valueOf(false));
    }

    public void onDestroy() {
        // clear disposes every pending request but leaves the composite usable, so new
        // subscriptions could still be added afterwards.
        disposables.clear();
    }

    /**
     * Does nothing while another request is loading or when no frame number is stored. Its one
     * caller passes the formatted current time as code, which is sent with the frame number to
     * checkServer. With silent false a successful result shows the link-success message and the
     * returned code; with silent true a success shows nothing.
     */
    private final void sendLinkRequest(final String code, final boolean silent) {
        if(!this.loading) {
            final String frame = this.frameNumber;
            if(frame != null) {
                disposables.add(this.scooterRepository.checkServer(frame, code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        public final void accept(Disposable it) {
                            loading = true;
                            view.showLoading2();
                        }
                    })
                    .doAfterTerminate(new Action() {
                        public final void run() {
                            // Hides the indicator after both success and error.
                            view.hideLoading2();
                        }
                    })
                    .doFinally(new Action() {
                        public final void run() {
                            // Also runs on disposal, so loading never stays true after a cancel.
                            loading = false;
                        }
                    })
                    .subscribe(new Consumer<ResultServer>() {
                        public final void accept(ResultServer result) {
                            if(!silent) {
                            view.showLinkSuccess();
                            view.showScooterCode(result.getCode());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        public final void accept(Throwable error) {
                            if(checkInternetConnection()) {
                                // Here InvalidQrException is tested before ApiException. A 500
                                // status maps to error_connecting_scooter, taking the place of the
                                // 431 case used when linking. Example: an ApiException with status
                                // 430 shows error_description_already_assigned.
                                if(error instanceof InvalidQrException) {
                                    view.showInvalidQrError();
                                } else if(error instanceof ApiException) {
                                    Response<?> response2 = ((ApiException) error).getResponse();

                                    if (response2 != null && response2.code() == Companion.getTooManyRequestsCode()) {
                                        view.showError(R.string.error_title, R.string.error_description_max_retries);
                                    } else {

                                        Response<?> response = ((ApiException) error).getResponse();
                                        if (response != null && response.code() == Companion.getAlreadyAssignedCode()) {
                                            view.showError(R.string.error_title, R.string.error_description_already_assigned);

                                        } else{
                                            Response<?> response3 = ((ApiException) error).getResponse();
                                            if (response3 != null && response3.code() == 500) {
                                                view.showError(R.string.error_title, R.string.error_connecting_scooter);
                                            }
                                        }
                                    }
                                } else {
                                    view.showGenericError();
                                }
                                Timber.e(error, "Error linking scooter");
                            }
                        }
                    }));
            }
        }
    }

    /**
     * Holds the status numbers that the error handlers compare against, reached through the
     * Companion field.
     */
    public static final class StatusCodes {
        public final int getTooManyRequestsCode() {
            return statusTooManyRequests;
        }
        public final int getAlreadyAssignedCode() {
            return statusAlreadyAssigned;
        }
        public final int getInvalidCode() {
            return statusInvalidCode;
        }
        public final int getNotFoundCode() {
            return statusNotFound;
        }

        private StatusCodes() {
        }

        /**
         * Builds Companion below; the marker argument is ignored.
         */
        public StatusCodes(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final StatusCodes Companion = new StatusCodes(null);
    /**
     * 429 is the HTTP Too Many Requests status and 404 is Not Found. The handlers map 430 to the
     * already-assigned message and 431 to the invalid-code message.
     */
    private static int statusTooManyRequests = 429;
    private static int statusAlreadyAssigned = 430;
    private static int statusInvalidCode = 431;
    private static int statusNotFound = 404;

    /**
     * Rejects any null dependency, then creates the empty composite and the date formatter that
     * every request uses.
     */
    public JalriVanPresenter(
            @NotNull JalriVanView view, @NotNull ScooterApi scooterRepository,
            @NotNull InternetManager internetManager, @NotNull PermissionRequester permissionsManager,
            @NotNull UserApi userRepository) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(scooterRepository, "scooterRepository");
        Intrinsics.checkNotNullParameter(internetManager, "internetManager");
        Intrinsics.checkNotNullParameter(permissionsManager, "permissionsManager");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");


        this.view = view;
        this.scooterRepository = scooterRepository;
        this.internetManager = internetManager;
        this.permissionsManager = permissionsManager;
        this.userRepository = userRepository;

        // Holds the presenter's subscriptions.
        disposables = new CompositeDisposable();
        linkRequest = new DateUtils();

    }
}
