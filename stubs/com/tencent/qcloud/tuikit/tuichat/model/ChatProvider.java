// Stand-in for TUIKit's ChatProvider: sends a built message to a chat through the IM SDK.
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class ChatProvider {
    public static final String MODULE = "TUIChat";

    /** Sends to a user, or to a group when chatInfo is a group chat; the callback may be null. */
    public void sendMessage(TUIMessageBean message, ChatInfo chatInfo, boolean onlineUserOnly,
            IUIKitCallback<TUIMessageBean> callback) {
        if (message == null || message.getV2TIMMessage() == null || chatInfo == null) {
            if (callback != null) {
                callback.onError(MODULE, -1, "no message or no chat");
            }
            return;
        }
        boolean group = chatInfo.getType() == ChatInfo.TYPE_GROUP;
        // The offline push info is passed as null here, so the message carries no push payload;
        // TUIKit's provider builds push info for the chat before sending.
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), group ? null : chatInfo.getId(),
                group ? chatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, onlineUserOnly, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setCommonAttribute(sent);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError(MODULE, code, desc);
                        }
                    }
                });
    }
}
