package co.dorsara.silence.ui.fragment.scooterList;

import app.auth.ImageLoader;
import app.scooters.SharedScooterListAdapter;
import app.scooters.SharedScooterActionListener;
import app.common.date.DateUtils;
/**
 * Builds the SharedScooterListAdapter from the module. All three dependencies come fresh from
 * their providers on every get().
 */
public final class ScooterListInteractorFactory implements j.a.a {
  private final ScooterListModule module;

  private final j.a.a<SharedScooterActionListener> configProvider;

  private final j.a.a<ImageLoader> analyticsProvider;

  private final j.a.a<DateUtils> trackerProvider;

  public ScooterListInteractorFactory(ScooterListModule module,
      j.a.a<SharedScooterActionListener> configProvider,
      j.a.a<ImageLoader> analyticsProvider, j.a.a<DateUtils> trackerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static ScooterListInteractorFactory create(ScooterListModule module,
      j.a.a<SharedScooterActionListener> configProvider, j.a.a<ImageLoader> analyticsProvider,
      j.a.a<DateUtils> trackerProvider) {
    return new ScooterListInteractorFactory(module, configProvider, analyticsProvider, trackerProvider);
  }

  /**
   * Static form for callers without a factory instance. The argument order must match
   * provideScootersSharedAdapter.
   */
  public static SharedScooterListAdapter proxyProvideScootersSharedAdapter(ScooterListModule instance,
      SharedScooterActionListener config, ImageLoader analytics, DateUtils tracker) {
    SharedScooterListAdapter adapter = instance.provideScootersSharedAdapter(config, analytics, tracker);
    h.a.b.c(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  /**
   * Provider order mirrors the proxy's parameters: listener, image loader, date helper.
   */
  @Override public SharedScooterListAdapter get() {
    return proxyProvideScootersSharedAdapter(module, configProvider.get(), analyticsProvider.get(), trackerProvider.get());
  }
}
