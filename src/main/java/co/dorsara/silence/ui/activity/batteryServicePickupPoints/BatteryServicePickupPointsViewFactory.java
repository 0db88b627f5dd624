/*
 * Supplies the pickup points view to the dependency graph by asking the module for it and
 * rejecting null, either through a provider instance or the static provideView.
 */
package co.dorsara.silence.ui.activity.batteryServicePickupPoints;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatteryServicePickupPointsViewFactory
    implements Provider<BatteryServicePickupPointsView> {
  private final BatteryServicePickupPointsModule module;

  public BatteryServicePickupPointsViewFactory(BatteryServicePickupPointsModule module) {
    this.module = module;
  }

  @Override
  public BatteryServicePickupPointsView get() {
    return provideView(module);
  }

  public static BatteryServicePickupPointsViewFactory create(BatteryServicePickupPointsModule module) {
    return new BatteryServicePickupPointsViewFactory(module);
  }

  public static BatteryServicePickupPointsView provideView(BatteryServicePickupPointsModule instance) {
    // A null view from the module throws here with this message instead of reaching the presenter.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
