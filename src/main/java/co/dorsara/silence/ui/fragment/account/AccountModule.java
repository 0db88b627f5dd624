/*
 * Holds the AccountView passed at construction, which must not be null, and returns that same
 * instance from provideView.
 */
package co.dorsara.silence.ui.fragment.account;

import kotlin.jvm.internal.Intrinsics;

public final class AccountModule {
    private final AccountView view;

    public AccountModule(AccountView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final AccountView provideView() {
        return view;
    }
}
