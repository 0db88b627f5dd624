/*
 * Provider that builds the screen's view by asking ScooterTechnicalDetailsModule on each get()
 * call. The static provideView is the shared path for both the instance and direct static use, and
 * it rejects a null view before returning it.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterTechnicalDetailsViewFactory implements Provider<ScooterTechnicalDetailsView>
{
	private final ScooterTechnicalDetailsModule module;

	public ScooterTechnicalDetailsViewFactory(ScooterTechnicalDetailsModule module) {
		this.module = module;
	}

	public static ScooterTechnicalDetailsViewFactory create(ScooterTechnicalDetailsModule module) {
		return new ScooterTechnicalDetailsViewFactory(module);
	}

	public static ScooterTechnicalDetailsView provideView(ScooterTechnicalDetailsModule module) {
		ScooterTechnicalDetailsView view = module.provideView();
		// Throws with this message if the module returned null, so a missing activity fails here
		// rather than at first use.
		Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
		return (ScooterTechnicalDetailsView) view;
	}

	@Override
	public ScooterTechnicalDetailsView get() {
		return provideView(module);
	}
}
