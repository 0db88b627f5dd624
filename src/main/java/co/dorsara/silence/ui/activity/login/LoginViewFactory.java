/*
 * Provider that returns the LoginView exposed by a LoginViewModule, fetching it from the module
 * again on each get().
 */
package co.dorsara.silence.ui.activity.login;

public final class LoginViewFactory implements javax.inject.Provider<LoginView> {

    private final LoginViewModule module;

    public LoginViewFactory(LoginViewModule module) {

        this.module = module;
    }

    public static LoginViewFactory create(LoginViewModule module) {
        return new LoginViewFactory(module);
    }

    public static LoginView provideView(LoginViewModule module) {
        LoginView view = module.provideView();
        // A null view from the module fails here with a NullPointerException carrying this
        // message.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public LoginView get() {
        return provideView(module);
    }
}
