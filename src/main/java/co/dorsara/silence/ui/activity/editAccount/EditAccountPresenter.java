/*
 * Runs the account editing screen. loadUser fetches the profile into user, and the selection
 * handlers edit that object in place and refresh one view field each. saveUser writes the text
 * fields, then uploads any picked photo and saves the profile in parallel, reporting one outcome.
 * Every method that reads user needs a successful loadUser first, or it throws
 * UninitializedPropertyAccessException.
 */
package co.dorsara.silence.ui.activity.editAccount;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.util.ScooterDateFormatter;
import app.remote.api.ScooterStore;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.auth.AuthenticationManager;
import app.auth.ImageFileManager;
import app.auth.ScooterService;
import app.permission.PermissionException;
import app.permission.PermissionRequester;
import app.common.CountryUtils;
import app.common.date.DateUtils;
import co.dorsara.silence.domain.model.Gender;
import co.dorsara.silence.domain.model.User;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class EditAccountPresenter {

    private final EditAccountView view;
    private final UserApi userRepository;
    private final AuthenticationManager authenticationManager;
    private final PermissionRequester permissionsManager;
    private final ImageFileManager fileManager;
    private final DateUtils dateUtils;
    private final InternetManager internetManager;
    private final ScooterService analyticsManager;
    private final ScooterStore userPreferences;
    /**
     * Collects the subscriptions made by loadUser, onPhotoClicked and saveUser.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set only by loadUser's success handler. Handlers and saves mutate this one object, so edits
     * pile up on it until saveUser sends it.
     */
    private User user;
    /**
     * Last uri given to onPhotoSelected, null before any pick. It is not cleared after a save, so
     * a later saveUser uploads the same photo again.
     */
    private Uri photoUri;

    public EditAccountPresenter(  final EditAccountView view,
                                            final UserApi userRepository,
                                            final AuthenticationManager authenticationManager,
                                            final PermissionRequester permissionsManager,
                                            final ImageFileManager fileManager,
                                            final DateUtils dateUtils,
                                            final InternetManager internetManager,
                                            final ScooterService analyticsManager,
                                            final ScooterStore userSharedPreferences) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(authenticationManager, "authenticationManager");
        Intrinsics.checkNotNullParameter(permissionsManager, "permissionsManager");
        Intrinsics.checkNotNullParameter(fileManager, "fileManager");
        Intrinsics.checkNotNullParameter(dateUtils, "dateUtils");
        Intrinsics.checkNotNullParameter(internetManager, "internetManager");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        Intrinsics.checkNotNullParameter(userSharedPreferences, "userSharedPreferences");
        this.view = view;
        this.userRepository = userRepository;
        this.authenticationManager = authenticationManager;
        this.permissionsManager = permissionsManager;
        this.fileManager = fileManager;
        this.dateUtils = dateUtils;
        this.internetManager = internetManager;
        this.analyticsManager = analyticsManager;
        this.userPreferences = userSharedPreferences;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Shows the email error on every call; the email text is only checked for null.
     */
    public void onEmailChanged(String email) {
        Intrinsics.checkNotNullParameter(email, "email");

        this.view.showEmailError();
    }

    public void loadUser() {
        // doOnSubscribe sits after observeOn, so showLoading2 runs on the thread calling loadUser.
        // doAfterTerminate runs on the main thread after either handler, so the loader hides on
        // success and failure alike.
        io.reactivex.disposables.Disposable userDisposable = this.userRepository.getProfile().observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable disposable) {
                view.showLoading2();
            }
        })).doAfterTerminate((io.reactivex.functions.Action)(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                view.hideLoading2();
            }
        })).subscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<User>() {
            @Override
            public final void accept(User user) {
                Intrinsics.checkNotNullExpressionValue(user, "user");
                // Stored before showing; a repeated loadUser replaces the object and drops unsaved
                // edits made on the old one.
                EditAccountPresenter.this.user = user;
                view.showUser(user, ScooterDateFormatter.INSTANCE.formatBirthday(user, dateUtils));
            }
        }), (io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept (Throwable it) {
                // A failed load leaves user unset, so the handlers that read it will throw.
                view.showGenericError();
            }
        }));
        Intrinsics.checkNotNullExpressionValue(userDisposable, "userRepository.getProfil\u2026iew.showGenericError() })");
        io.reactivex.rxkotlin.DisposableKt.addTo(userDisposable, this.disposables);
    }

    public void onBirthdaySet(int year, int month, int day) {
        // The three numbers reach createDate unchanged; onBirthdayClicked hands the picker a month
        // from getMonthValue, which runs 1 to 12.
        org.threeten.bp.LocalDate date = this.dateUtils.createDate(year, month, day);
        User user = this.user;
        // Throws UninitializedPropertyAccessException until loadUser has delivered a user; the
        // same guard opens each handler below that reads user.
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        // The birthday is stored as text in the yyyy-MM-dd pattern that onBirthdayClicked parses,
        // so the two patterns must stay equal.
        user.setBirthday(dateUtils.formatDate(date, "yyyy-MM-dd"));
        this.view.showBirthday(ScooterDateFormatter.INSTANCE.formatBirthday(user, this.dateUtils));
    }

    public void onPhotoClicked() {
        // Calls stopScanning before the permission request; onPhotoDialogOpened makes the matching
        // startScanning call.
        analyticsManager.stopScanning();

        // On a grant the gallery opens, on the main thread thanks to observeOn.
        io.reactivex.disposables.Disposable permissionDisposable = this.permissionsManager.requestPermission("android.permission.READ_EXTERNAL_STORAGE").observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Action)(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                view.openGallery();
            }
        }), (io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // Only a PermissionException shows the denied message; any other error passes with
                // no feedback.
                if (error instanceof PermissionException) {
                    view.showPermissionDenied();
                }
            }
        }));

        Intrinsics.checkNotNullExpressionValue(permissionDisposable, "permissionsManager\n     \u2026         }\n            })");
        io.reactivex.rxkotlin.DisposableKt.addTo(permissionDisposable, this.disposables);
    }

    public void onBirthdayClicked() {
        User user = this.user;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        String birthday = user.getBirthday();
        // A user with no stored birthday makes this throw NullPointerException. Example:
        // "1990-03-07" read with yyyy-MM-dd gives the picker 1990, 3 and 7.
        Intrinsics.checkNotNull(birthday);
        org.threeten.bp.LocalDate date = this.dateUtils.parseDate(birthday, "yyyy-MM-dd");
        this.view.showBirthdayPicker(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    public void onPhotoDialogOpened() {
        analyticsManager.startScanning();
        this.view.showPhotoDialog();
    }

    public void onCountrySelected(Context context, String country) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(country, "country");

        User user = this.user;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        // The user keeps the code found for the chosen name, while the view shows the name;
        // context is only null-checked here.
        user.setCountry(CountryUtils.INSTANCE.getCountryCodeByName(country));
        this.view.showCountry(country);
    }

    public void onGenderSelected(Context context, String genre) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(genre, "genre");

        User user = this.user;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        // The chosen text becomes a Gender with help of the context; the view echoes the raw text.
        Gender selectedGender = Gender.Companion.fromString(context, genre);
        user.setGender(selectedGender);
        this.view.showGenre(genre);
    }

    public void onPhotoSelected(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        // Only a preview here; the image is read and uploaded when saveUser runs.
        this.view.showPhoto(uri);
        this.photoUri = uri;
    }

    public void saveUserPhoto() {
        this.view.showImageSaving();
        User user = this.user;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        String userId = user.getId();
        // A null id throws NullPointerException here.
        Intrinsics.checkNotNull(userId);
        // The uri is passed as text. A picked photo is stored first; the save goes on unless that
        // fails.
        if (photoUri == null || userPreferences.isStored(userId, photoUri.toString())) {
            this.view.showSuccess();
        } else {
            this.view.showGenericError();
        }
    }

    public void saveUser(String name, String lastName, String phone) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(phone, "phone");

        // Name, last name and phone go into the held user before anything is sent, so they stay on
        // it even if the save fails.
        User currentUser = this.user;
        if (currentUser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        User user = currentUser;
        user.setName(name);
        user.setLastName(lastName);
        user.setTelephone(phone);
        // Photo work happens only when a photo was picked; otherwise Completable.complete() takes its slot.
        io.reactivex.Completable photoUpload = this.photoUri != null ? Single.fromCallable((Callable)(new Callable() {

            // Runs on an io thread because of subscribeOn. It loads the picked image, scales it
            // with 1024 by 1024 as size arguments and writes it under a fixed file name. An
            // IOException becomes an error of the Single and fails the merge.
            @Override
            public final File call() throws IOException {
                Uri uri = photoUri;
                Intrinsics.checkNotNull(uri);
                Bitmap bitmap = fileManager.loadBitmap(uri);
                bitmap = fileManager.scaleBitmap(bitmap, 1024, 1024);
                File file = fileManager.saveBitmap(bitmap, "Silence-Temporary.png");
                return file;
            }
        })).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMapCompletable((io.reactivex.functions.Function)(new io.reactivex.functions.Function<File, io.reactivex.CompletableSource>() {
            // Hands the written file to uploadAvatar, turning the Single into a Completable so it
            // can join the merge.
            @Override
            public final io.reactivex.CompletableSource apply(File it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return userRepository.uploadAvatar(it);
            }
        })) : io.reactivex.Completable.complete();
        // Already complete, so this middle source adds nothing to the outcome.
        io.reactivex.Completable placeholder = io.reactivex.Completable.complete();

        io.reactivex.Completable userSave = userRepository.saveUser(user);
        io.reactivex.CompletableSource[] completables = new io.reactivex.CompletableSource[]{photoUpload, placeholder, userSave};


        // mergeArray subscribes to all three sources at once, so upload and profile save run in
        // parallel. It completes only after all three do, and the first error ends it and disposes
        // the rest. Loader handling matches loadUser.
        io.reactivex.disposables.Disposable saveDisposable = io.reactivex.Completable.mergeArray(completables).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable disposable) {
                view.showLoading2();
            }
        })).doAfterTerminate((io.reactivex.functions.Action)(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                view.hideLoading2();
            }
        })).subscribe((io.reactivex.functions.Action)(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                // Reached only after the upload, when there is one, and the profile save have both
                // completed.
                view.onSaved();
            }
        }), (io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept (Throwable error) {
                // Every failure, from bitmap work, upload or save, lands here and is reported by
                // connectivity rather than by cause.
                checkInternetAndLoad();
            }
        }));

        Intrinsics.checkNotNullExpressionValue(saveDisposable, "Completable.mergeArray(\n\u2026          }\n            )");
        io.reactivex.rxkotlin.DisposableKt.addTo(saveDisposable, this.disposables);
    }

    /**
     * Chooses the message by current connectivity: not connected gives the no-internet error,
     * connected gives the generic one. A null from isConnected throws NullPointerException.
     */
    private void checkInternetAndLoad() {
        Boolean connected = this.internetManager.isConnected();
        Intrinsics.checkNotNull(connected);
        if (!(boolean)connected) {
            this.view.showNoInternetError2();
        } else {
            this.view.showGenericError();
        }
    }
}
