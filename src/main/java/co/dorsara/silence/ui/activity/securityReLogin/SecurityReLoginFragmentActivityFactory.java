/*
 * Provider that yields the FragmentActivity by asking SecurityReLoginModule on every get() call.
 * Both get() and callers using the static method go through provideFragmentActivity, which throws
 * with the given message if the module returns null, so a null activity never reaches consumers
 * such as the re-login presenter.
 */
package co.dorsara.silence.ui.activity.securityReLogin;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityReLoginFragmentActivityFactory implements Provider<FragmentActivity>
{
	private final SecurityReLoginModule module;

	public SecurityReLoginFragmentActivityFactory(SecurityReLoginModule module) {
		this.module = module;
	}

	public static SecurityReLoginFragmentActivityFactory create(SecurityReLoginModule module) {
		return new SecurityReLoginFragmentActivityFactory(module);
	}

	public static FragmentActivity provideFragmentActivity(SecurityReLoginModule module) {
		FragmentActivity activity = module.provideFragmentActivity();
		Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
		return (FragmentActivity) activity;
	}

	@Override
	public FragmentActivity get() {
		return provideFragmentActivity(module);
	}
}
