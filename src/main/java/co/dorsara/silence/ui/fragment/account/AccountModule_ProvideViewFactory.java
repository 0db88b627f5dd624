/*
 * javax.inject.Provider over an AccountModule; get() delegates to the static provideView, which
 * asks the module for its view.
 */
package co.dorsara.silence.ui.fragment.account;

public final class AccountModule_ProvideViewFactory implements javax.inject.Provider<AccountView> {
    private final AccountModule module;

    public AccountModule_ProvideViewFactory(AccountModule module) {
        this.module = module;
    }

    public static AccountModule_ProvideViewFactory create(AccountModule module) {
        return new AccountModule_ProvideViewFactory(module);
    }

    public static AccountView provideView(AccountModule instance) {
        AccountView result = instance.provideView();
        // Turns a null view into a NullPointerException with this message, so injection stops
        // where the value is produced instead of failing later.
        dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public AccountView get() {
        return provideView(this.module);
    }
}
