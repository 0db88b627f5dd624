/*
 * Contract for filling an already created ScooterTechnicalDetailsActivity with its dependencies.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

public interface ScooterTechnicalDetailsInjector
{
	void inject(ScooterTechnicalDetailsActivity activity);
}
