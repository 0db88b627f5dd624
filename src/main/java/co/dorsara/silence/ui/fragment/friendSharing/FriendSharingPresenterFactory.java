package co.dorsara.silence.ui.fragment.friendSharing;

import app.auth.ImageLoader;
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter;
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter.SharingListener;
import app.common.date.DateUtils;
/**
 * Builds a SharingAdapter from the module. It keeps no instance: every get() pulls all four
 * dependencies from their providers again and calls the module.
 */
public final class FriendSharingPresenterFactory implements javax.inject.Provider {
  private final FriendSharingModule module;

  private final javax.inject.Provider<SharingListener> repositoryProvider;

  private final javax.inject.Provider<ImageLoader> analyticsProvider;

  private final javax.inject.Provider<DateUtils> trackerProvider;

  private final javax.inject.Provider<SharingListener> dataSourceProvider;

  public FriendSharingPresenterFactory(
      FriendSharingModule module,
      javax.inject.Provider<SharingListener> repositoryProvider,
      javax.inject.Provider<ImageLoader> analyticsProvider,
      javax.inject.Provider<DateUtils> trackerProvider,
      javax.inject.Provider<SharingListener> dataSourceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static FriendSharingPresenterFactory create(
      FriendSharingModule module,
      javax.inject.Provider<SharingListener> repositoryProvider,
      javax.inject.Provider<ImageLoader> analyticsProvider,
      javax.inject.Provider<DateUtils> trackerProvider,
      javax.inject.Provider<SharingListener> dataSourceProvider) {
    return new FriendSharingPresenterFactory(
        module,
        repositoryProvider,
        analyticsProvider,
        trackerProvider,
        dataSourceProvider);
  }

  /**
   * Static form for callers without a factory instance. The argument order must match
   * createAdapter. Repository and dataSource are both SharingListener, so swapping them still
   * compiles.
   */
  public static SharingAdapter proxyCreateAdapter(
      FriendSharingModule instance,
      SharingListener repository,
      ImageLoader analytics,
      DateUtils tracker,
      SharingListener dataSource) {
    SharingAdapter adapter = instance.createAdapter(repository, analytics, tracker, dataSource);
    dagger.internal.Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  /**
   * Provider order here mirrors the proxy's parameters. The two SharingListener providers differ
   * only by position.
   */
  @Override public SharingAdapter get() {
    return proxyCreateAdapter(module, repositoryProvider.get(), analyticsProvider.get(), trackerProvider.get(), dataSourceProvider.get());
  }
}
