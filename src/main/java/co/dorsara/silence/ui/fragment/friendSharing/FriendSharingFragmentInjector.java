/*
 * Declares a single inject operation that takes a FriendSharingFragment instance.
 */
package co.dorsara.silence.ui.fragment.friendSharing;

public interface FriendSharingFragmentInjector {
    void inject(FriendSharingFragment friendSharingFragment);
}
