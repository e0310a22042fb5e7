// Stand-in for TUIKit's InputMoreItem: one entry of the chat input's "more" panel.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class InputMoreItem {
    private int iconResId;
    private String name;
    private int actionId;
    private int priority;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    /** Items with a higher priority come first in the panel. */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Called when the item is tapped in the chat with this id and type. */
    public void onAction(String chatId, int chatType) {
    }
}
