/*
 * Dagger module that hands out the activity itself as the JalriVanView and wraps the same activity
 * in an RxPermissionRequester. Both provides methods rely on the activity passed to the
 * constructor.
 */
package co.dorsara.silence.ui.activity.jalriVan;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class JalriVanModule {
    private final JalriVanActivity activity;

    @Provides
    @NotNull
    public final JalriVanView provideView() {
        JalriVanView view = activity;
        return view;
    }

    @Provides
    public final PermissionRequester providePermissionsManager() {
        // Each call creates a new requester, and each one is tied to the same activity.
        PermissionRequester manager = new RxPermissionRequester(activity);
        return manager;
    }

    public JalriVanModule(@NotNull JalriVanActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
    }
}
