package app.ui.jalrivan;

import app.domain.validation.CodeValidator;

import app.common.date.DateUtils;
/**
 * Sets injected fields on JalriVanDisplayFragment directly, so those fields must not be private.
 */
public final class ViewInjector {
	public static void injectPresenter(JalriVanDisplayFragment fragment, DateUtils dateUtils) {
		fragment.dateUtils = dateUtils;
	}

	public static void injectRouter(JalriVanDisplayFragment fragment, CodeValidator imageLoader) {
		fragment.codeValidator = imageLoader;
	}

	public static void injectNavigator(JalriVanDisplayFragment fragment, ViewHolder viewHolder) {
		fragment.presenter = viewHolder;
	}
}
