/*
 * Provider that returns the module's FriendSharingView on every get() call by asking
 * FriendSharingModule.getView again, rather than holding the view itself.
 */
package co.dorsara.silence.ui.fragment.friendSharing;

public final class FriendSharingViewFactory implements javax.inject.Provider {
  private final FriendSharingModule module;

  public FriendSharingViewFactory(FriendSharingModule module) {
    this.module = module;
  }

  public static FriendSharingViewFactory create(FriendSharingModule module) {
    return new FriendSharingViewFactory(module);
  }

  public static FriendSharingView proxyGetView(FriendSharingModule instance) {
    FriendSharingView view = instance.getView();
    // A null view from the module fails here with NullPointerException instead of reaching the
    // caller.
    dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }

  @Override public FriendSharingView get() {
    return proxyGetView(module);
  }
}
