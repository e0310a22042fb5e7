// Stand-in for TUIKit's MessageRecyclerView: the chat's message list, newest at the bottom.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageRecyclerView extends RecyclerView {
    public MessageRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** True when the last message is fully on screen (or there is none). */
    public boolean isLastItemVisibleCompleted() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) {
            return true;
        }
        // This stub's list only sets a vertical layout manager; TUIKit's also pages in older
        // messages as the user scrolls.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        return manager != null && manager.findLastCompletelyVisibleItemPosition() == count - 1;
    }

    public void scrollToEnd() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count > 0) {
            scrollToPosition(count - 1);
        }
    }
}
