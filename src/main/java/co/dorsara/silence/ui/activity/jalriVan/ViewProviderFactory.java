/*
 * Provider that returns the module's view, which is the activity itself, on every get().
 */
package co.dorsara.silence.ui.activity.jalriVan;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewProviderFactory implements Provider<JalriVanView> {

    private final JalriVanModule module;

    public ViewProviderFactory(JalriVanModule module) {
        this.module = module;
    }

    @Override
    public JalriVanView get() {
        return provideView(module);
    }

    public static JalriVanView provideView(JalriVanModule module) {
        JalriVanView view = module.provideView();
        // A null from the module throws at once with this message instead of being passed on to
        // the presenter.
        view = Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    public static ViewProviderFactory create(JalriVanModule module) {
        return new ViewProviderFactory(module);
    }
}
