/*
 * Supplies the module's SignUpView as a javax.inject Provider, asking the module again on each get
 * call without caching.
 */
package app.signup;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpViewModule_ProvideViewFactory implements Provider<SignUpView> {

    private final SignUpViewModule module;

    public SignUpViewModule_ProvideViewFactory(SignUpViewModule module) {

        this.module = module;
    }

    public static SignUpViewModule_ProvideViewFactory create(SignUpViewModule module) {

        return new SignUpViewModule_ProvideViewFactory(module);
    }

    public static SignUpView provideView(SignUpViewModule module) {

        // A null view raises NullPointerException with this message rather than being returned.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SignUpView get() {

        return provideView(module);
    }
}
