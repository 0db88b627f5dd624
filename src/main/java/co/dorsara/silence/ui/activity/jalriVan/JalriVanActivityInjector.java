/*
 * Assigns the presenter straight to the activity's field, which must be package-visible.
 */
package co.dorsara.silence.ui.activity.jalriVan;

public final class JalriVanActivityInjector {

    public static void injectPresenter(
        JalriVanActivity activity, JalriVanPresenter presenter) {
        activity.presenter = presenter;
    }
}
