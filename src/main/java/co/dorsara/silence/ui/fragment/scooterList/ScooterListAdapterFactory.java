package co.dorsara.silence.ui.fragment.scooterList;

import app.auth.ImageLoader;
import app.base.core.ui.adapters.scooters.ScooterListAdapter;
import app.base.core.ui.adapters.scooters.owned.ScooterListListener;
import app.common.date.DateUtils;
/**
 * Builds a ScooterListAdapter from the module. It fetches all three dependencies from their
 * providers on each get() and keeps nothing between calls.
 */
public final class ScooterListAdapterFactory implements j.a.a {
  private final ScooterListModule module;

  private final j.a.a<ScooterListListener> repositoryProvider;

  private final j.a.a<ImageLoader> analyticsProvider;

  private final j.a.a<DateUtils> trackerProvider;

  public ScooterListAdapterFactory(ScooterListModule module,
      j.a.a<ScooterListListener> repositoryProvider,
      j.a.a<ImageLoader> analyticsProvider, j.a.a<DateUtils> trackerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static ScooterListAdapterFactory create(ScooterListModule module,
      j.a.a<ScooterListListener> repositoryProvider, j.a.a<ImageLoader> analyticsProvider,
      j.a.a<DateUtils> trackerProvider) {
    return new ScooterListAdapterFactory(module, repositoryProvider, analyticsProvider, trackerProvider);
  }

  /**
   * Static form for callers without a factory instance. The argument order must match
   * provideScootersAdapter.
   */
  public static ScooterListAdapter proxyProvideScootersAdapter(ScooterListModule instance,
      ScooterListListener repository, ImageLoader analytics, DateUtils tracker) {
    ScooterListAdapter adapter = instance.provideScootersAdapter(repository, analytics, tracker);
    h.a.b.c(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  /**
   * Provider order mirrors the proxy's parameters: listener, image loader, date helper.
   */
  @Override public ScooterListAdapter get() {
    return proxyProvideScootersAdapter(module, repositoryProvider.get(), analyticsProvider.get(), trackerProvider.get());
  }
}
