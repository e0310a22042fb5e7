// Stand-in for TUIKit's TUIMessageBean: the base of every chat message bean, filled from a V2TIMMessage.
package com.tencent.qcloud.tuikit.timcommon.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * A message list builds a bean by its class, calls setCommonAttribute with the V2TIMMessage and
 * then onProcessMessage, in which the subclass reads its own payload.
 */
public abstract class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private String id;
    private long messageTime;
    private String sender;
    private int status;
    private boolean self;
    private String extra;
    private String selectText;

    /** Copies the fields every message has: id, time, sender, status, side. */
    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        if (v2TIMMessage == null) {
            return;
        }
        id = v2TIMMessage.getMsgID();
        messageTime = v2TIMMessage.getTimestamp();
        sender = v2TIMMessage.getSender();
        status = v2TIMMessage.getStatus();
        self = v2TIMMessage.isSelf();
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The text a conversation list shows for this message. */
    public String onGetDisplayString() {
        return getExtra();
    }

    public boolean needAsyncGetDisplayString() {
        return false;
    }

    /** The quote bean used when this message is replied to; null when it can't be quoted. */
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }

    public int getMsgType() {
        return v2TIMMessage == null ? 0 : v2TIMMessage.getElemType();
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getId() {
        return id;
    }

    /** Seconds, as the message's timestamp. */
    public long getMessageTime() {
        return messageTime;
    }

    public String getSender() {
        return sender;
    }

    /** The user the message belongs to, that is its sender. */
    public String getUserId() {
        return sender;
    }

    public String getNickName() {
        return v2TIMMessage == null ? null : v2TIMMessage.getNickName();
    }

    /** The sender's nickname, or the sender id when there is none. */
    public String getUserDisplayName() {
        String nickName = getNickName();
        return TextUtils.isEmpty(nickName) ? sender : nickName;
    }

    public String getGroupId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getGroupID();
    }

    public boolean isGroup() {
        return v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getGroupID());
    }

    public boolean isSelf() {
        return self;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }
}
