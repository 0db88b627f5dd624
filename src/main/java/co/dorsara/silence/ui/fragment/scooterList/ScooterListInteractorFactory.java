/*
 * Provider for a SharedScooterListAdapter. Each get() reads a SharedScooterActionListener, an
 * ImageLoader and a DateUtils from three providers. It passes them, with the fixed
 * ScooterListModule, to provideScootersSharedAdapter through the static proxy. It follows the same
 * shape as ScooterListAdapterFactory but uses the shared listener and adapter types.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import app.auth.ImageLoader;
import app.scooters.SharedScooterListAdapter;
import app.scooters.SharedScooterListAdapter.SharedScooterActionListener;
import app.common.date.DateUtils;
public final class ScooterListInteractorFactory implements javax.inject.Provider {
  private final ScooterListModule module;

  /**
   * configProvider supplies the shared listener, analyticsProvider the ImageLoader and
   * trackerProvider the DateUtils, whatever the names suggest.
   */
  private final javax.inject.Provider<SharedScooterActionListener> configProvider;

  private final javax.inject.Provider<ImageLoader> analyticsProvider;

  private final javax.inject.Provider<DateUtils> trackerProvider;

  public ScooterListInteractorFactory(ScooterListModule module,
      javax.inject.Provider<SharedScooterActionListener> configProvider,
      javax.inject.Provider<ImageLoader> analyticsProvider, javax.inject.Provider<DateUtils> trackerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static ScooterListInteractorFactory create(ScooterListModule module,
      javax.inject.Provider<SharedScooterActionListener> configProvider, javax.inject.Provider<ImageLoader> analyticsProvider,
      javax.inject.Provider<DateUtils> trackerProvider) {
    return new ScooterListInteractorFactory(module, configProvider, analyticsProvider, trackerProvider);
  }

  public static SharedScooterListAdapter proxyProvideScootersSharedAdapter(ScooterListModule instance,
      SharedScooterActionListener config, ImageLoader analytics, DateUtils tracker) {
    SharedScooterListAdapter adapter = instance.provideScootersSharedAdapter(config, analytics, tracker);
    // A null adapter from the module throws NullPointerException with this message, so get()
    // always returns non-null.
    dagger.internal.Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override public SharedScooterListAdapter get() {
    // Providers are called in argument order; an exception from one stops the rest and skips the
    // module call.
    return proxyProvideScootersSharedAdapter(module, configProvider.get(), analyticsProvider.get(), trackerProvider.get());
  }
}
