package co.dorsara.silence.ui.fragment.friendSharing;

import app.base.core.ui.adapters.share.listener.ShareListListener;

/**
 * Hands out the module's ShareListListener. Each get() asks the module again rather than reusing
 * an earlier result.
 */
public final class FriendSharingRepositoryFactory implements j.a.a {
  private final FriendSharingModule module;

  public FriendSharingRepositoryFactory(FriendSharingModule module) {
    this.module = module;
  }

  public static FriendSharingRepositoryFactory create(FriendSharingModule module) {
    return new FriendSharingRepositoryFactory(module);
  }

  /**
   * Static path that needs only the module, for callers that hold no factory.
   */
  public static ShareListListener proxyGetListener(FriendSharingModule instance) {
    ShareListListener listener = instance.getListener();
    h.a.b.c(listener, "Cannot return null from a non-@Nullable @Provides method");
    return listener;
  }

  @Override public ShareListListener get() {
    return proxyGetListener(module);
  }
}
