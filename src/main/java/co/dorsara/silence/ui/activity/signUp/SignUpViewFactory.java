/*
 * Supplies a SignUpView from a SignUpViewModule in Dagger's factory shape. Both get and the static
 * provideView ask the module for the view, and a null view stops with a NullPointerException.
 */
package co.dorsara.silence.ui.activity.signUp;

public final class SignUpViewFactory implements javax.inject.Provider<SignUpView> {
    private final SignUpViewModule module;

    public SignUpViewFactory(SignUpViewModule module) {
        this.module = module;
    }

    @Override
    public SignUpView get() {
        return provideView(module);
    }

    public static SignUpViewFactory create(SignUpViewModule module) {
        return new SignUpViewFactory(module);
    }

    public static SignUpView provideView(SignUpViewModule instance) {
        SignUpView view = instance.provideView();
        // The check makes a null view fail when it is injected, not later when the presenter first
        // uses it.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
