// Stand-in for TUIKit's PopMenuAction: one entry of a pop-up menu, its name, icon and click handler.
package com.tencent.qcloud.tuikit.timcommon.component.action;

public class PopMenuAction {
    private String actionName;
    private int iconResId;
    private OnClickPopActionListener actionClickListener;

    public interface OnClickPopActionListener {
        void onActionClick(int index, Object data);
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public OnClickPopActionListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(OnClickPopActionListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
