package co.dorsara.silence.ui.fragment.account;

import l.z.c.h_2;

public final class AccountModule {
    private final AccountView view;

    public AccountModule(AccountView view) {
        h_2.e(view, "view");
        this.view = view;
    }

    /**
     * Hands back the view given at construction, the same instance on every call.
     */
    public final AccountView provideView() {
        return view;
    }
}
