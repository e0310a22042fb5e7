// Stand-in for TUIKit's TUIC2CChatActivity: hosts the app's one-to-one chat fragment for the intent's chatId / chatName.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class TUIC2CChatActivity extends TUIBaseChatActivity {
    @Override
    protected ChatInfo createChatInfo(Intent intent) {
        C2CChatInfo chatInfo = new C2CChatInfo();
        readChat(intent, chatInfo);
        return chatInfo;
    }

    @Override
    protected Fragment createFragment(ChatInfo chatInfo) {
        TUIC2CChatFragment fragment = new TUIC2CChatFragment();
        fragment.setChatInfo((C2CChatInfo) chatInfo);
        return fragment;
    }
}
