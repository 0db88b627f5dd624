/*
 * Provider for a ScooterListAdapter. On each get() it pulls a ScooterActionListener, an
 * ImageLoader and a DateUtils from their providers. It then hands them, with the fixed
 * ScooterListModule, to provideScootersAdapter through the static proxy. No adapter is cached, so
 * every get() makes a new call to the module.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import app.auth.ImageLoader;
import app.scooters.ScooterListAdapter;
import app.scooters.ScooterListAdapter.ScooterActionListener;
import app.common.date.DateUtils;
public final class ScooterListAdapterFactory implements javax.inject.Provider {
  private final ScooterListModule module;

  /**
   * Field names do not match the types: repositoryProvider yields the listener, analyticsProvider
   * the ImageLoader and trackerProvider the DateUtils.
   */
  private final javax.inject.Provider<ScooterActionListener> repositoryProvider;

  private final javax.inject.Provider<ImageLoader> analyticsProvider;

  private final javax.inject.Provider<DateUtils> trackerProvider;

  public ScooterListAdapterFactory(ScooterListModule module,
      javax.inject.Provider<ScooterActionListener> repositoryProvider,
      javax.inject.Provider<ImageLoader> analyticsProvider, javax.inject.Provider<DateUtils> trackerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static ScooterListAdapterFactory create(ScooterListModule module,
      javax.inject.Provider<ScooterActionListener> repositoryProvider, javax.inject.Provider<ImageLoader> analyticsProvider,
      javax.inject.Provider<DateUtils> trackerProvider) {
    return new ScooterListAdapterFactory(module, repositoryProvider, analyticsProvider, trackerProvider);
  }

  public static ScooterListAdapter proxyProvideScootersAdapter(ScooterListModule instance,
      ScooterActionListener repository, ImageLoader analytics, DateUtils tracker) {
    ScooterListAdapter adapter = instance.provideScootersAdapter(repository, analytics, tracker);
    dagger.internal.Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override public ScooterListAdapter get() {
    // Providers are queried in argument order: listener first, then ImageLoader, then DateUtils.
    // If any provider throws, the module is not called.
    return proxyProvideScootersAdapter(module, repositoryProvider.get(), analyticsProvider.get(), trackerProvider.get());
  }
}
