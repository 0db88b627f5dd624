/*
 * Static setters that write a SharingAdapter into the fragment's mScootersAdapter and a
 * FriendSharingPresenter into its presenter field, replacing any earlier value without null
 * checks.
 */
package co.dorsara.silence.ui.fragment.friendSharing;

import co.dorsara.silence.ui.adapter.sharing.SharingAdapter;

public final class FriendSharingFragmentMemberInjector  {
  public static void injectScootersAdapter(FriendSharingFragment instance,
                                          SharingAdapter scootersAdapter) {
    instance.mScootersAdapter = scootersAdapter;
  }

  public static void injectPresenter(FriendSharingFragment instance,
                                    FriendSharingPresenter presenter) {
    instance.presenter = presenter;
  }
}
