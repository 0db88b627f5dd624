/*
 * Screen callbacks: loading on and off, an error state, shared items grouped under string keys,
 * and one share paired with an email.
 */
package co.dorsara.silence.ui.fragment.friendSharing;

import app.share.item.ShareItem;
import co.dorsara.silence.domain.model.Share;

import java.util.HashMap;
import java.util.List;

public interface FriendSharingView {

    void hideLoading();

    void showLoading();

    void showFriends(HashMap<String, List<ShareItem>> sharedItems);

    void showError();

    void showShare(String email, Share share);
}
