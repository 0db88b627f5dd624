package co.dorsara.silence.ui.activity.dashboard;

import android.annotation.SuppressLint;

import app.remote.api.UserApi;
import app.actions.MailSender;
import app.auth.ScooterService;

import co.dorsara.silence.domain.model.User;

import l.z.c.h_2;

/**
 * Loads the user profile for the dashboard. Every subscription handle is passed along with
 * disposables.
 */
public final class DashboardPresenter {
    private final DashboardView view;
    private final ScooterService analyticsManager;
    private final UserApi userRepository;
    private final i.a.a0.a disposables;

    public DashboardPresenter(final DashboardView view, final UserApi userRepository, final MailSender emailManager, final ScooterService analyticsManager) {
        h_2.e(view, "view");
        h_2.e(userRepository, "userRepository");
        h_2.e(emailManager, "emailManager");
        h_2.e(analyticsManager, "analyticsManager");

        this.view = view;
        this.userRepository = userRepository;
        this.analyticsManager = analyticsManager;
        this.disposables = new i.a.a0.a();
    }

    @SuppressLint({"CheckResult"})
    public void loadProfile(boolean loadHiddenSmartLogin) {
        // The refresh indicator is cleared and content is shown before any request starts, so the
        // screen never waits on the calls below.
        this.view.setRefreshing(false);
        this.view.showContent();

        // Sync smart login toggle with the stored setting
        if (loadHiddenSmartLogin) {
            // The stored flag is cast to Boolean and unboxed. Animation is off so the toggle
            // starts in its saved state.
            this.view.showSmartLoginState(
                    false,
                    ((Boolean)this.userRepository.isSmartLoginEnabled().d()).booleanValue()
            );
        }

        // Get user disposable
        i.a.a0.b profileDisposable = this.userRepository.getProfile().E((i.a.c0.e_2)(new i.a.c0.e_2<User>() {
            // The profile value is discarded here. Only subscribeToUser passes a user to the view.
            @Override
            public final void d(User u) {
            }
        }), (i.a.c0.e_2)((i.a.c0.e_2) (new i.a.c0.e_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                // Errors go only to s.a.a.j. The view is not told, so the content shown earlier
                // stays.
                s.a.a.j(it);
            }
        })));


        h_2.d(profileDisposable, "userRepository.getProfil\u2026rror) }\n                )");
        i.a.g0.a.a(profileDisposable, this.disposables);

        // Check device disposable
        i.a.a0.b deviceDisposable = this.userRepository.checkDevice().J((i.a.c0.a)((i.a.c0.a) (new i.a.c0.a() {
            // Completion of the device check needs no action. Only its errors are handled.
            @Override
            public final void run() {}
        })), (i.a.c0.e_2)((i.a.c0.e_2) (new i.a.c0.e_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                s.a.a.j(it);
            }
        })));

        h_2.d(deviceDisposable, "userRepository.checkDevi\u2026rror) }\n                )");
        i.a.g0.a.a(deviceDisposable, this.disposables);
    }

    public void subscribeToUser() {
        // Unlike loadProfile, this passes each user to the view. On error the view is left
        // untouched.
        i.a.a0.b userDisposable = this.userRepository.getProfile().w(i.a.z.b.a.a()).E((i.a.c0.e_2)(new i.a.c0.e_2<User>() {
            @Override
            public final void d(User u) {
                h_2.d(u, "result");
                showUser(u);
            }
        }), (i.a.c0.e_2)((i.a.c0.e_2) (new i.a.c0.e_2<Throwable>() {
            @Override
            public final void d( Throwable it) {
                s.a.a.j(it);
            }
        })));

        h_2.d(userDisposable, "userRepository.getProfil\u2026     }, { Timber.w(it) })");
        i.a.g0.a.a(userDisposable, this.disposables);
    }

    private void showUser(User user) {
        this.view.showUser(user);
    }
}
