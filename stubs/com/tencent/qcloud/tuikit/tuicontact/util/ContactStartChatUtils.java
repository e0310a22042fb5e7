// Stand-in for TUIKit's ContactStartChatUtils: opens a one-to-one or group chat through TUICore's router.
package com.tencent.qcloud.tuikit.tuicontact.util;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUICore;

public class ContactStartChatUtils {
    /** chatType 1 opens TUIC2CChatActivity, 2 TUIGroupChatActivity, with the keys the app's chat screens read. */
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putInt("chatType", chatType);
        bundle.putString("groupType", groupType);
        TUICore.startActivity(chatType == V2TIMConversation.V2TIM_GROUP ? "TUIGroupChatActivity" : "TUIC2CChatActivity", bundle);
    }
}
