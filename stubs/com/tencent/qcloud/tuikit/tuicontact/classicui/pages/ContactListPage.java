// Stand-in helper for TUIKit's contact pages: the page the stand-in's list screens build in code, a title, a status line and a scrolling column of rows.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The screen adds its rows to list and says loading failures or an empty list in status; buttons go below the list. */
final class ContactListPage extends LinearLayout {
    final TextView status;
    final LinearLayout list;

    ContactListPage(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF212121);
        titleView.setPadding(48, 36, 48, 36);
        addView(titleView);
        status = new TextView(context);
        status.setPadding(48, 24, 48, 24);
        status.setTextColor(0xFF888888);
        addView(status);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }
}
