/*
 * Wraps FriendSharingModule.getListener behind the Provider interface so the listener can be
 * obtained through get(); the module is supplied at construction and stays fixed for the factory's
 * lifetime.
 */
package co.dorsara.silence.ui.fragment.friendSharing;

import co.dorsara.silence.ui.adapter.sharing.SharingAdapter.SharingListener;

/**
 * Hands out the module's SharingListener. Each get() asks the module again rather than reusing
 * an earlier result.
 */
public final class FriendSharingRepositoryFactory implements javax.inject.Provider {
  private final FriendSharingModule module;

  public FriendSharingRepositoryFactory(FriendSharingModule module) {
    this.module = module;
  }

  public static FriendSharingRepositoryFactory create(FriendSharingModule module) {
    return new FriendSharingRepositoryFactory(module);
  }

  public static SharingListener proxyGetListener(FriendSharingModule instance) {
    SharingListener listener = instance.getListener();
    // A null from the module throws NullPointerException with this message here, so callers of
    // get() never receive null.
    dagger.internal.Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
    return listener;
  }

  @Override public SharingListener get() {
    return proxyGetListener(module);
  }
}
