// Stand-in for TUIKit's GroupPinnedView: the pinned-message strip of the chat layout (shown only through the generated layout; no pinned messages here).
package com.tencent.qcloud.tuikit.tuichat.component.pinned;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GroupPinnedView extends LinearLayout {
    public GroupPinnedView(Context context) {
        super(context);
    }

    public GroupPinnedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupPinnedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
