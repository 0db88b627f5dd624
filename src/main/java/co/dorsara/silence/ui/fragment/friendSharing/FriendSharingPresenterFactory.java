package co.dorsara.silence.ui.fragment.friendSharing;

import app.auth.ImageLoader;
import app.ui.share.list.adapter.ShareListAdapter;
import app.base.core.ui.adapters.share.listener.ShareListListener;
import app.common.date.DateUtils;
/**
 * Builds a ShareListAdapter from the module. It keeps no instance: every get() pulls all four
 * dependencies from their providers again and calls the module.
 */
public final class FriendSharingPresenterFactory implements j.a.a {
  private final FriendSharingModule module;

  private final j.a.a<ShareListListener> repositoryProvider;

  private final j.a.a<ImageLoader> analyticsProvider;

  private final j.a.a<DateUtils> trackerProvider;

  private final j.a.a<ShareListListener> dataSourceProvider;

  public FriendSharingPresenterFactory(
      FriendSharingModule module,
      j.a.a<ShareListListener> repositoryProvider,
      j.a.a<ImageLoader> analyticsProvider,
      j.a.a<DateUtils> trackerProvider,
      j.a.a<ShareListListener> dataSourceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static FriendSharingPresenterFactory create(
      FriendSharingModule module,
      j.a.a<ShareListListener> repositoryProvider,
      j.a.a<ImageLoader> analyticsProvider,
      j.a.a<DateUtils> trackerProvider,
      j.a.a<ShareListListener> dataSourceProvider) {
    return new FriendSharingPresenterFactory(
        module,
        repositoryProvider,
        analyticsProvider,
        trackerProvider,
        dataSourceProvider);
  }

  /**
   * Static form for callers without a factory instance. The argument order must match
   * createAdapter. Repository and dataSource are both ShareListListener, so swapping them still
   * compiles.
   */
  public static ShareListAdapter proxyCreateAdapter(
      FriendSharingModule instance,
      ShareListListener repository,
      ImageLoader analytics,
      DateUtils tracker,
      ShareListListener dataSource) {
    ShareListAdapter adapter = instance.createAdapter(repository, analytics, tracker, dataSource);
    h.a.b.c(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  /**
   * Provider order here mirrors the proxy's parameters. The two ShareListListener providers differ
   * only by position.
   */
  @Override public ShareListAdapter get() {
    return proxyCreateAdapter(module, repositoryProvider.get(), analyticsProvider.get(), trackerProvider.get(), dataSourceProvider.get());
  }
}
