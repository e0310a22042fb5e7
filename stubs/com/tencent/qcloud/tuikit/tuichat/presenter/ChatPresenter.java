// Stand-in for TUIKit's chat presenter base: loads a chat's history from the IM SDK, keeps it current and sends into it.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    /** How many of the latest messages a chat shows. */
    private static final int PAGE = 100;

    /** Where the loaded messages go, oldest first. */
    public interface MessageListView {
        void onMessagesLoaded(List<TUIMessageBean> messages);
    }

    protected ChatInfo chatInfo;
    private MessageListView messageListView;

    // Every send, receipt or clear in this chat changes its conversation, which reloads the list.
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            onConversationChanged(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            for (V2TIMConversation conversation : conversationList) {
                if (conversation.getConversationID().equals(getConversationId())) {
                    // The whole page is fetched again for each change to this chat's conversation;
                    // TUIKit's presenter adds new messages from its message listener rather than
                    // reloading the list.
                    loadMessages();
                    if (conversation.getUnreadCount() > 0) {
                        markRead();
                    }
                }
            }
        }
    };

    public void initListener() {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    public void removeListener() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setMessageListView(MessageListView view) {
        messageListView = view;
        loadMessages();
        markRead();
    }

    public void loadMessages() {
        if (chatInfo == null || chatInfo.getId() == null || messageListView == null) {
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(PAGE);
        if (isGroup()) {
            option.setGroupID(chatInfo.getId());
        } else {
            option.setUserID(chatInfo.getId());
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> newestFirst) {
                List<TUIMessageBean> beans = new ArrayList<>();
                for (int i = newestFirst.size() - 1; i >= 0; i--) {
                    beans.add(TUIChatService.getInstance().parseMessage(newestFirst.get(i)));
                }
                if (messageListView != null) {
                    messageListView.onMessagesLoaded(beans);
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "load messages failed, code=" + code + ", desc=" + desc);
            }
        });
    }

    public void sendMessage(TUIMessageBean message, IUIKitCallback<TUIMessageBean> callback) {
        new ChatProvider().sendMessage(message, chatInfo, false, callback);
    }

    public void clearHistoryMessage() {
        if (chatInfo == null) {
            return;
        }
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loadMessages();
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "clear history failed, code=" + code + ", desc=" + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().clearGroupHistoryMessage(chatInfo.getId(), callback);
        } else {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(chatInfo.getId(), callback);
        }
    }

    private void markRead() {
        if (chatInfo != null && chatInfo.getId() != null) {
            V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(getConversationId(), 0, 0, null);
        }
    }

    protected boolean isGroup() {
        return chatInfo != null && chatInfo.getType() == ChatInfo.TYPE_GROUP;
    }

    private String getConversationId() {
        return chatInfo == null ? "" : (isGroup() ? "group_" : "c2c_") + chatInfo.getId();
    }
}
