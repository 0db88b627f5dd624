/*
 * Supplies the sharing view to the dependency graph by asking the module for its activity. The
 * static provideView does the work and rejects null, and get simply calls it with the module bound
 * at construction.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the {@link JalriVanSharingView} taken from the {@link JalriVanSharingModule}.
 */
public final class JalriVanSharingViewFactory implements Provider<JalriVanSharingView> {

    private final JalriVanSharingModule module;

    public JalriVanSharingViewFactory(JalriVanSharingModule module) {
        this.module = module;
    }

    public static JalriVanSharingViewFactory create(JalriVanSharingModule module) {
        return new JalriVanSharingViewFactory(module);
    }

    public static JalriVanSharingView provideView(JalriVanSharingModule module) {
        JalriVanSharingView view = module.getView();
        // Throws NullPointerException with this message when the module holds no activity.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public JalriVanSharingView get() {
        return provideView(module);
    }
}
