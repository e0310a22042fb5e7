// Stand-in for TUIKit's GroupApplyManagerLayout: a group's waiting join applications, each with agree and refuse buttons.
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.presenter.GroupApplyPresenter;

import java.util.List;

public class GroupApplyManagerLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout listView;
    private final int padding;
    private GroupApplyPresenter presenter;

    public GroupApplyManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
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
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        addView(listView);
    }

    public void setPresenter(GroupApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public void setDataSource(GroupInfo groupInfo) {
        presenter.loadGroup(groupInfo.getId());
    }

    /** The group's name, or the reason it could not be read. */
    public void showGroup(String groupName, String error) {
        if (error != null) {
            contentView.setText("加载失败: " + error);
            return;
        }
        titleView.setText(groupName == null || groupName.isEmpty() ? "入群申请" : groupName + " - 入群申请");
    }

    /** One row per applicant: who, the message, agree and refuse. */
    public void showApplications(List<V2TIMGroupApplication> applications) {
        listView.removeAllViews();
        contentView.setText(applications.isEmpty() ? "暂无入群申请" : "");
        for (V2TIMGroupApplication a : applications) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView who = new TextView(getContext());
            who.setTextColor(0xFF212121);
            who.setText(a.getRequestMsg().isEmpty() ? a.getFromUser() : a.getFromUser() + ": " + a.getRequestMsg());
            row.addView(who, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(button("同意", () -> presenter.handle(a, true)));
            row.addView(button("拒绝", () -> presenter.handle(a, false)));
            listView.addView(row);
        }
    }

    private Button button(String text, Runnable action) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }
}
