/*
 * Exposes the ResumeModule's listener as a Provider: get delegates to the static provideListener,
 * which reads module.getListener on each call, keeps nothing, and throws NullPointerException with
 * the given message if that returns null.
 */
package app.jalrivan.nointernet;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ResumeProvider implements Provider<ResumeListener> {
	private final ResumeModule module;

	public ResumeProvider(ResumeModule module) {
		this.module = module;
	}

	public static ResumeProvider create(ResumeModule module) {
		return new ResumeProvider(module);
	}

	public static ResumeListener provideListener(ResumeModule module) {
		return Preconditions.checkNotNull(module.getListener(),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ResumeListener get() {
		return provideListener(module);
	}
}
