/*
 * Drives a WebViewScreen. load shows the loading state before handing over the URL, and
 * onPageFinished hides that state again, so the two calls come in pairs.
 */
package co.dorsara.silence.ui.activity.webView;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewPresenter {

    private final WebViewScreen view;

    public WebViewPresenter(WebViewScreen view) {
	Intrinsics.checkNotNullParameter(view, "view");
	this.view = view;
    }

    public void load(String url) {
	Intrinsics.checkNotNullParameter(url, "url");

	view.showLoading2();
	view.showUrl(url);
    }

    public void onPageFinished() {
	view.hideLoading2();
    }
}
