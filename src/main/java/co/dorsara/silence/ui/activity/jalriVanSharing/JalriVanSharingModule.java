package co.dorsara.silence.ui.activity.jalriVanSharing;

/**
 * The Dagger module that provides dependencies for the {@link JalriVanSharingActivity}.
 * <p>
 * This module's sole responsibility is to expose the dependencies required by the
 * {@link JalriVanSharingActivity} within the Dagger component graph.
 */
public final class JalriVanSharingModule {

    private final JalriVanSharingActivity activity;

    public JalriVanSharingModule(JalriVanSharingActivity view) {
        this.activity = view;
    }

    /**
     * Returns the activity itself, so it must implement this view; every call gives that same
     * instance.
     */
    public JalriVanSharingView getView() {
        return activity;
    }

}
