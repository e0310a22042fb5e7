// Stand-in for TUIKit's VideoView: the platform VideoView.
package com.tencent.qcloud.tuikit.timcommon.component.videoview;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
