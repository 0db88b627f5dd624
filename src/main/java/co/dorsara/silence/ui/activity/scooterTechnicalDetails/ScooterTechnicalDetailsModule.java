/*
 * Holds the activity it was built with and returns it as the ScooterTechnicalDetailsView, so the
 * activity receives the presenter's render calls.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

public final class ScooterTechnicalDetailsModule {
  private final ScooterTechnicalDetailsActivity activity;

  public ScooterTechnicalDetailsModule(ScooterTechnicalDetailsActivity activity) {
    this.activity = activity;
  }

  public ScooterTechnicalDetailsView provideView() {
    return activity;
  }
}
