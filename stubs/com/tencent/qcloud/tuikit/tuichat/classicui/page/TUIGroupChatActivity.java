// Stand-in for TUIKit's TUIGroupChatActivity: hosts the app's group chat fragment for the intent's chatId / chatName.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;

public class TUIGroupChatActivity extends TUIBaseChatActivity {
    @Override
    protected ChatInfo createChatInfo(Intent intent) {
        GroupChatInfo chatInfo = new GroupChatInfo();
        readChat(intent, chatInfo);
        return chatInfo;
    }

    @Override
    protected Fragment createFragment(ChatInfo chatInfo) {
        TUIGroupChatFragment fragment = new TUIGroupChatFragment();
        fragment.setChatInfo((GroupChatInfo) chatInfo);
        return fragment;
    }
}
