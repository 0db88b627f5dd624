/*
 * Lists the loading and URL callbacks that WebViewPresenter calls on its view.
 */
package co.dorsara.silence.ui.activity.webView;

public interface WebViewScreen {
	void showLoading2();
	void hideLoading2();
	void showUrl(String url);
}
