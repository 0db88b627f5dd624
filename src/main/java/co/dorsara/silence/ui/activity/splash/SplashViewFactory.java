/*
 * Supplies a SplashView from a SplashViewModule in Dagger's factory shape. Both get and the static
 * provideView ask the module for the view, and a null view stops with a NullPointerException.
 */
package co.dorsara.silence.ui.activity.splash;

public final class SplashViewFactory implements javax.inject.Provider<SplashView> {
    private final SplashViewModule module;

    public SplashViewFactory(SplashViewModule module) {
        this.module = module;
    }

    @Override
    public SplashView get() {
        return provideView(module);
    }

    public static SplashViewFactory create(SplashViewModule module) {
        return new SplashViewFactory(module);
    }

    public static SplashView provideView(SplashViewModule instance) {
        SplashView view = instance.provideView();
        // The check makes a null view fail when it is injected, not later when the presenter uses
        // it.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
