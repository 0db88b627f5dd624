/*
 * Injects a presenter by writing it straight into the activity's presenter field.
 */
package co.dorsara.silence.ui.activity.webView;

public final class WebViewPresenterInjector {

    public static void injectPresenter(WebViewActivity activity, WebViewPresenter presenter) {
        activity.presenter = presenter;
    }
}
