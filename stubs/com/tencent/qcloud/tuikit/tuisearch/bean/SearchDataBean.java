// Stand-in for TUIKit's SearchDataBean: one row of the search screens (a friend, a group, a conversation's matches or a message).
package com.tencent.qcloud.tuikit.tuisearch.bean;

public class SearchDataBean {
    private String title;
    private String subTitle;
    private String chatId;
    private boolean group;
    // Set on a conversation row of the main search: it opens that conversation's matches.
    private String conversationId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
