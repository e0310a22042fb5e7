// Stand-in for TUIKit's TimeInLineTextLayout: a message text with its send time at the end of the line.
package com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimeInLineTextLayout extends LinearLayout {
    private final TextView textView;
    private final TextView timeView;

    public TimeInLineTextLayout(Context context) {
        this(context, null);
    }

    public TimeInLineTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(0xFF333333);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = new TextView(context);
        timeView.setTextSize(11);
        timeView.setTextColor(0xFF999999);
        timeView.setPadding((int) (6 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** In sp, as TextView.setTextSize. */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTimeText(CharSequence time) {
        timeView.setText(time);
    }

    public void setTimeColor(int color) {
        timeView.setTextColor(color);
    }
}
