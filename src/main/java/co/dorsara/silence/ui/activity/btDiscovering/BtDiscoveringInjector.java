/*
 * Sets the discovery activity's presenter field directly from the presenter passed in.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

/**
 * Injector class for {@link BtDiscoveringActivity}
 */
public final class BtDiscoveringInjector {

    public static void injectPresenter(BtDiscoveringActivity activity,
                                       BtDiscoveringPresenter presenter) {
        activity.presenter = presenter;
    }

}
