// Stand-in for TUIKit's OnItemClickListener: taps on a chat row that its holder reports to the chat screen.
package com.tencent.qcloud.tuikit.timcommon.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public interface OnItemClickListener {
    default void onMessageClick(View view, TUIMessageBean messageBean) {}

    /** The same tap from a holder that also knows the row's position. */
    default void onMessageClick(View view, int position, TUIMessageBean messageBean) {
        onMessageClick(view, messageBean);
    }

    default void onMessageLongClick(View view, TUIMessageBean messageBean) {}

    default void onUserIconClick(View view, TUIMessageBean messageBean) {}

    default void onUserIconLongClick(View view, TUIMessageBean messageBean) {}
}
