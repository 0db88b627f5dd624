/*
 * Exposes the ViewModule's view as a Provider of ViewContract: get delegates to provideView, which
 * calls module.getView on each call and throws NullPointerException with the given message if that
 * returns null.
 */
package app.ui.jalrivan;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ViewProvider implements Provider<ViewContract> {
	private final ViewModule module;

	public ViewProvider(ViewModule module) {
		this.module = module;
	}

	public static ViewProvider create(ViewModule module) {
		return new ViewProvider(module);
	}

	public static ViewContract provideView(ViewModule module) {
		return Preconditions.checkNotNull(module.getView(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ViewContract get() {
		return provideView(module);
	}
}
