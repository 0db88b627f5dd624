/*
 * Builds screen-level dependencies from the activity it holds. Each providePermissionsManager call
 * makes a new RxPermissionRequester around it. getView returns it cast to EditAccountView, which
 * throws ClassCastException unless the activity implements that interface.
 */
package co.dorsara.silence.ui.activity.editAccount;

import app.permission.PermissionRequester;
import app.permission.RxPermissionRequester;

import kotlin.jvm.internal.Intrinsics;

public final class EditAccountModule {

    private final EditAccountActivity activity;

    public EditAccountModule(final EditAccountActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public PermissionRequester providePermissionsManager() {
        return (PermissionRequester)(new RxPermissionRequester(this.activity));
    }

    public EditAccountView getView() {
        return (EditAccountView)this.activity;
    }
}
