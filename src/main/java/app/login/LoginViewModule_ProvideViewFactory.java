/*
 * Supplies the module's LoginView as a javax.inject Provider, asking the module again on every get
 * call and caching nothing.
 */
package app.login;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginViewModule_ProvideViewFactory implements Provider<LoginView> {

    private final LoginViewModule module;

    public LoginViewModule_ProvideViewFactory(LoginViewModule module) {

        this.module = module;
    }

    public static LoginViewModule_ProvideViewFactory create(LoginViewModule module) {

        return new LoginViewModule_ProvideViewFactory(module);
    }

    public static LoginView provideView(LoginViewModule module) {

        // A null view throws NullPointerException with this message instead of reaching the
        // caller.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoginView get() {

        return provideView(module);
    }
}
