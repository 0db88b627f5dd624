/*
 * Supplies the rent view to the dependency graph by asking the module for it and rejecting null,
 * through a provider instance or the static provideView.
 */
package co.dorsara.silence.ui.activity.batteryServiceRent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatteryServiceRentViewFactory
    implements Provider<BatteryServiceRentView> {
  private final BatteryServiceRentModule module;

  public BatteryServiceRentViewFactory(BatteryServiceRentModule module) {
    this.module = module;
  }

  @Override
  public BatteryServiceRentView get() {
    return provideView(module);
  }

  public static BatteryServiceRentViewFactory create(BatteryServiceRentModule module) {
    return new BatteryServiceRentViewFactory(module);
  }

  public static BatteryServiceRentView provideView(BatteryServiceRentModule instance) {
    // A null view from the module throws here with this message.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
