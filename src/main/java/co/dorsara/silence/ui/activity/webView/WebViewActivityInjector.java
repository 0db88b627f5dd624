/*
 * Declares the hook that fills in a WebViewActivity's injected members.
 */
package co.dorsara.silence.ui.activity.webView;

public interface WebViewActivityInjector {

    void injectMembers(WebViewActivity injectee);
}
