// Stand-in for TUIKit's TUIGroupSendChatActivity: mass send; what is typed goes to every chat in the intent's friendIdList (groups when isGroup).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupSendInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

public class TUIGroupSendChatActivity extends ComponentActivity {
    private GroupSendInfo groupSendInfo;
    private TextView sentLog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupSendInfo = new GroupSendInfo();
        groupSendInfo.setId(getIntent().getStringExtra("chatId"));
        groupSendInfo.setType(getIntent().getIntExtra("chatType", 0));
        groupSendInfo.setChatName(getIntent().getStringExtra("chatName"));
        groupSendInfo.setGroup(getIntent().getBooleanExtra("isGroup", false));
        Object ids = getIntent().getSerializableExtra("friendIdList");
        groupSendInfo.setFriendIds(ids instanceof String[] ? (String[]) ids : new String[0]);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(groupSendInfo.getChatName() + " (" + groupSendInfo.getFriendIds().length + ")");
        root.addView(title);
        sentLog = new TextView(this);
        root.addView(sentLog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        InputView inputView = new InputView(this);
        inputView.disableMoreInput(true);
        inputView.setMessageHandler(new InputView.MessageHandler() {
            @Override
            public void sendMessage(TUIMessageBean msg) {
                sendToAll(msg);
            }

            @Override
            public void scrollToEnd() {
            }
        });
        root.addView(inputView);
        setContentView(root);
    }

    /** Each receiver gets its own copy of the message. */
    private void sendToAll(TUIMessageBean typed) {
        if (!(typed instanceof TextMessageBean)) {
            return;
        }
        String text = ((TextMessageBean) typed).getText();
        for (String id : groupSendInfo.getFriendIds()) {
            ChatInfo target = new ChatInfo();
            target.setId(id);
            target.setType(groupSendInfo.isGroup() ? ChatInfo.TYPE_GROUP : ChatInfo.TYPE_C2C);
            new ChatProvider().sendMessage(ChatMessageBuilder.buildTextMessage(text), target, false, new IUIKitCallback<TUIMessageBean>() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastShortMessage(id + ": " + errMsg);
                }
            });
        }
        sentLog.append(text + "\n");
    }
}
