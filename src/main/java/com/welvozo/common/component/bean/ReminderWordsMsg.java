/*
 * Mutable data holder for a reminder-word message, pairing the word with a message id and type, a
 * post, group and conversation id, and a last message time. State lives in private fields reached
 * only through plain getters and setters, which store values as given without validation.
 */
package com.welvozo.common.component.bean;

public class ReminderWordsMsg {
    private String msgId;
    private String msgType;
    private String reminderWord;//提醒词
    private String postId;
    private String groupId;
    private String conversationId;
    /**
     * Primitive long, so a message whose time was never set reports 0 rather than null.
     */
    private long lastMessageTime;

    public ReminderWordsMsg() {
    }

    /**
     * Sets only the type; the other string fields stay null until their setters run.
     */
    public ReminderWordsMsg(String msgType) {
        this.msgType = msgType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPostId() {
        return postId;
    }

    public String getReminderWord() {
        return reminderWord;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setReminderWord(String reminderWord) {
        this.reminderWord = reminderWord;
    }
}
