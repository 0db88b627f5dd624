/*
 * Exposes the StopModule's listener as a Provider: get delegates to the static provideListener,
 * which reads module.getListener on each call, keeps nothing, and throws NullPointerException with
 * the given message if that returns null.
 */
package app.jalrivan.invalidqr;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StopProvider implements Provider<StopListener> {
	private final StopModule module;

	public StopProvider(StopModule module) {
		this.module = module;
	}

	public static StopProvider create(StopModule module) {
		return new StopProvider(module);
	}

	public static StopListener provideListener(StopModule module) {
		return Preconditions.checkNotNull(module.getListener(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StopListener get() {
		return provideListener(module);
	}
}
