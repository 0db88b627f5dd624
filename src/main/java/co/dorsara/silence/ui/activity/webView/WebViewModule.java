/*
 * Holds a WebViewActivity and hands it out as the WebViewScreen, which WebViewViewFactory reads
 * through getView.
 */
package co.dorsara.silence.ui.activity.webView;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewModule {

    private final WebViewActivity activity;

    public WebViewModule(WebViewActivity activity) {
	Intrinsics.checkNotNullParameter(activity, "activity");
	this.activity = activity;
    }

    public final WebViewScreen getView() {
	return activity;
    }
}
