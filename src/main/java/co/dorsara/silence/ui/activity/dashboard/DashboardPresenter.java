/*
 * Drives the dashboard through DashboardView using UserApi. loadProfile resets the refresh state,
 * shows content and can sync the smart login toggle. It also starts the profile fetch and the
 * messaging-token registration for their side effects only, logging failures. subscribeToUser is
 * what delivers the profile to the view, on the main thread, and dispose cancels every
 * subscription held in one CompositeDisposable.
 */
package co.dorsara.silence.ui.activity.dashboard;

import android.annotation.SuppressLint;

import app.remote.api.UserApi;
import app.actions.MailSender;
import app.auth.ScooterService;

import co.dorsara.silence.domain.model.User;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardPresenter {
    private final DashboardView view;
    private final ScooterService analyticsManager;
    private final UserApi userRepository;
    /**
     * Collects every subscription from loadProfile and subscribeToUser, so a single dispose call
     * cancels them all.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * emailManager is only null-checked and not kept; a null for any parameter throws.
     */
    public DashboardPresenter(final DashboardView view, final UserApi userRepository, final MailSender emailManager, final ScooterService analyticsManager) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(emailManager, "emailManager");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");

        this.view = view;
        this.userRepository = userRepository;
        this.analyticsManager = analyticsManager;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @SuppressLint({"CheckResult"})
    public void loadProfile(boolean loadHiddenSmartLogin) {
        this.view.setRefreshing(false);
        this.view.showContent();

        // Sync smart login toggle with the stored setting
        if (loadHiddenSmartLogin) {
            // blockingGet waits on the calling thread until hasSession answers; that answer sets
            // the toggle's visibility, with animation off.
            this.view.showSmartLoginState(
                    false,
                    ((Boolean)this.userRepository.hasSession().blockingGet()).booleanValue()
            );
        }

        // Get user disposable
        io.reactivex.disposables.Disposable profileDisposable = this.userRepository.getProfile().subscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<User>() {
            // The profile received here is discarded, so this fetch never updates the view. With
            // no observeOn, both handlers run on whichever thread getProfile emits on.
            @Override
            public final void accept(User u) {
            }
        }), (io.reactivex.functions.Consumer)((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Errors go only to Timber.w. The view is not told, so the content shown earlier
                // stays.
                timber.log.Timber.w(it);
            }
        })));


        Intrinsics.checkNotNullExpressionValue(profileDisposable, "userRepository.getProfil\u2026rror) }\n                )");
        io.reactivex.rxkotlin.DisposableKt.addTo(profileDisposable, this.disposables);

        // Check device disposable
        io.reactivex.disposables.Disposable deviceDisposable = this.userRepository.registerCloudMessagingToken().subscribe((io.reactivex.functions.Action)((io.reactivex.functions.Action) (new io.reactivex.functions.Action() {
            @Override
            public final void run() {}
        })), (io.reactivex.functions.Consumer)((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                timber.log.Timber.w(it);
            }
        })));

        Intrinsics.checkNotNullExpressionValue(deviceDisposable, "userRepository.checkDevi\u2026rror) }\n                )");
        io.reactivex.rxkotlin.DisposableKt.addTo(deviceDisposable, this.disposables);
    }

    public void subscribeToUser() {
        // observeOn moves both handlers to the Android main thread before the view is touched;
        // each call adds another independent subscription.
        io.reactivex.disposables.Disposable userDisposable = this.userRepository.getProfile().observeOn(scheduler.android.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<User>() {
            @Override
            public final void accept(User u) {
                Intrinsics.checkNotNullExpressionValue(u, "result");
                showUser(u);
            }
        }), (io.reactivex.functions.Consumer)((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept( Throwable it) {
                timber.log.Timber.w(it);
            }
        })));

        Intrinsics.checkNotNullExpressionValue(userDisposable, "userRepository.getProfil\u2026     }, { Timber.w(it) })");
        io.reactivex.rxkotlin.DisposableKt.addTo(userDisposable, this.disposables);
    }

    /**
     * The composite stays disposed afterwards, so a later loadProfile or subscribeToUser has its
     * subscription disposed as soon as it is added.
     */
    public void dispose() {
        this.disposables.dispose();
    }

    private void showUser(User user) {
        this.view.showUser(user);
    }
}
