/*
 * Exposes the StartModule's listener as a Provider: get delegates to the static provideListener,
 * which reads module.getListener on each call, keeps nothing, and throws NullPointerException with
 * the given message if that returns null.
 */
package app.jalrivan.intro;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class StartProvider implements Provider<StartListener> {
	private final StartModule module;

	public StartProvider(StartModule module) {
		this.module = module;
	}

	public static StartProvider create(StartModule module) {
		return new StartProvider(module);
	}

	public static StartListener provideListener(StartModule module) {
		return Preconditions.checkNotNull(module.getListener(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public StartListener get() {
		return provideListener(module);
	}
}
