// Stand-in for TUIKit's contact ClassicUIUtils: opens a chat, or the app's profile card of a user.
package com.tencent.qcloud.tuikit.tuicontact.classicui.util;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactStartChatUtils;

public class ClassicUIUtils {
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        ContactStartChatUtils.startChatActivity(chatId, chatType, chatName, groupType);
    }

    /** The app's profile page is FriendCardActivity, which reads the user from "chatId". */
    public static void showContactDetails(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", userId);
        TUICore.startActivity("FriendCardActivity", bundle);
    }
}
