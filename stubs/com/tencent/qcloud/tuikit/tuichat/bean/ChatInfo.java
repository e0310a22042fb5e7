// Stand-in for TUIKit's ChatInfo: the chat a screen or a send is for (id, type, name).
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    /** One-to-one and group chats use V2TIMConversation's type numbers. */
    public static final int TYPE_C2C = V2TIMConversation.V2TIM_C2C;
    public static final int TYPE_GROUP = V2TIMConversation.V2TIM_GROUP;

    private String id;
    private int type = TYPE_C2C;
    private String chatName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /** No chat here runs in a customer-service scene. */
    public boolean isCustomerServiceScene() {
        return false;
    }
}
