/*
 * Supplies the detail view to the dependency graph by asking the module for it and rejecting null,
 * either through a provider instance or the static provideView.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatteryServiceDetailViewFactory
    implements Provider<BatteryServiceDetailView> {
  private final BatteryServiceDetailModule module;

  public BatteryServiceDetailViewFactory(BatteryServiceDetailModule module) {
    this.module = module;
  }

  @Override
  public BatteryServiceDetailView get() {
    return provideView(module);
  }

  public static BatteryServiceDetailViewFactory create(BatteryServiceDetailModule module) {
    return new BatteryServiceDetailViewFactory(module);
  }

  public static BatteryServiceDetailView provideView(BatteryServiceDetailModule instance) {
    // A null view from the module throws here with this message instead of reaching the presenter.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
