// Stand-in for TUIKit's ChatRingProgressBar: the file progress ring of the media viewer layout.
package com.tencent.qcloud.tuikit.tuichat.component.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ChatRingProgressBar extends ProgressBar {
    public ChatRingProgressBar(Context context) {
        super(context);
    }

    public ChatRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
