/*
 * Provider that builds the SecurityReLoginView by asking SecurityReLoginModule on each get() call.
 * The static provideView serves both get() and direct callers, and it throws with the given
 * message if the module returns null.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityReLoginViewFactory implements Provider<SecurityReLoginView>
{
	private final SecurityReLoginModule module;

	public SecurityReLoginViewFactory(SecurityReLoginModule module) {
		this.module = module;
	}

	public static SecurityReLoginViewFactory create(SecurityReLoginModule module) {
		return new SecurityReLoginViewFactory(module);
	}

	public static SecurityReLoginView provideView(SecurityReLoginModule module) {
		SecurityReLoginView view = module.provideView();
		Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
		return (SecurityReLoginView) view;
	}

	@Override
	public SecurityReLoginView get() {
		return provideView(module);
	}
}
