// Stand-in for TUIKit's GroupApplyManagerLayout: a group's join requests (none are kept by the IM stand-in, so it shows the group and an empty state).
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.presenter.GroupApplyPresenter;

public class GroupApplyManagerLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private GroupApplyPresenter presenter;

    public GroupApplyManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF212121);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText("入群申请");
        addView(titleView);
        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF888888);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, padding, padding, padding);
        addView(contentView);
    }

    public void setPresenter(GroupApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public void setDataSource(GroupInfo groupInfo) {
        presenter.loadGroup(groupInfo.getId());
    }

    /** The group's name with the empty list, or the reason it could not be read. */
    public void showGroup(String groupName, String error) {
        if (error != null) {
            contentView.setText("加载失败: " + error);
            return;
        }
        titleView.setText(groupName == null || groupName.isEmpty() ? "入群申请" : groupName + " - 入群申请");
        contentView.setText("暂无入群申请");
    }
}
