// Stand-in for TUIKit's chat-side FriendProfilePresenter; the one-to-one chat holds one, and the profile itself is the app's FriendCardActivity.
package com.tencent.qcloud.tuikit.tuichat.presenter;

public class FriendProfilePresenter {
}
