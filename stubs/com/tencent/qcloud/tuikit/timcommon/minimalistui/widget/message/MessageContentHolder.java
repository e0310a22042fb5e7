// Stand-in for TUIKit's minimalist MessageContentHolder: the classic row, with the send time shown inside the holder's TimeInLineTextLayout.
package com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MessageContentHolder<T extends TUIMessageBean>
        extends com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder<T> {
    /** Set by a holder whose layout has one; the time is drawn at the end of its text. */
    public TimeInLineTextLayout timeInLineTextLayout;

    public MessageContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(T msg, int position) {
        super.layoutViews(msg, position);
        if (timeInLineTextLayout != null) {
            timeInLineTextLayout.setTimeText(msg.getMessageTime() > 0
                    ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(msg.getMessageTime() * 1000))
                    : "");
        }
    }
}
