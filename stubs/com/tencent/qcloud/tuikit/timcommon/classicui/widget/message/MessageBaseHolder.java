// Stand-in for TUIKit's classic MessageBaseHolder: a chat row built in code, with the holder's getVariableLayout() inflated into its content frame.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;

/**
 * The adapter hands in an empty ViewGroup (e.g. a FrameLayout) as itemView; the row is built into
 * it here, so a subclass finds the views of its variable layout right after super(itemView). The
 * adapter then sets isForwardMode / isReplyDetailMode and the listener, and calls layoutViews.
 */
public abstract class MessageBaseHolder<T extends TUIMessageBean> extends RecyclerView.ViewHolder {
    /** The row's vertical root inside itemView. */
    protected final LinearLayout rootLayout;
    public FrameLayout msgContentFrame;
    public boolean isForwardMode;
    public boolean isReplyDetailMode;
    protected OnItemClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootLayout = new LinearLayout(itemView.getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(6);
        rootLayout.setPadding(dp(16), padding, dp(16), padding);
        msgContentFrame = new FrameLayout(itemView.getContext());
        rootLayout.addView(msgContentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) itemView).addView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    /** Binds the row to a message; subclasses add their own views after calling this. */
    public void layoutViews(T msg, int position) {}

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected int dp(float value) {
        return (int) (value * itemView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
