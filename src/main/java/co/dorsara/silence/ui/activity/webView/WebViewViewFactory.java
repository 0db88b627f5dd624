/*
 * Acts as a Provider<WebViewScreen> that asks the module for its view on every get. provideView
 * throws through Dagger's Preconditions when the module returns null, so a provider never yields a
 * null screen.
 */
package co.dorsara.silence.ui.activity.webView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewViewFactory implements Provider<WebViewScreen> {

    private final WebViewModule module;

    public WebViewViewFactory(WebViewModule module) {
	this.module = module;
    }

    public static WebViewViewFactory create(WebViewModule module) {
	return new WebViewViewFactory(module);
    }

    public static WebViewScreen provideView(WebViewModule module) {
	WebViewScreen view = module.getView();
	Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
	return view;
    }

    @Override
    public WebViewScreen get() {
	return provideView(module);
    }
}
