// Stand-in for TUIKit's PopMenuAdapter: the rows of a pop-up menu, an icon and a name each, built in code.
package com.tencent.qcloud.tuikit.timcommon.component.action;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    private final List<PopMenuAction> dataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> actions) {
        dataSource.clear();
        if (actions != null) {
            dataSource.addAll(actions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources res = parent.getResources();
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    res.getDimensionPixelSize(R.dimen.core_pop_menu_item_height)));
            int iconSize = res.getDimensionPixelSize(R.dimen.core_pop_menu_icon_size);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = res.getDimensionPixelSize(R.dimen.core_pop_menu_icon_margin);
            row.addView(new ImageView(parent.getContext()), iconParams);
            TextView name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.core_pop_menu_text_size));
            name.setTextColor(0xFF333333);
            name.setSingleLine(true);
            row.addView(name);
        }
        PopMenuAction action = dataSource.get(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        if (action.getIconResId() != 0) {
            icon.setImageResource(action.getIconResId());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) row.getChildAt(1)).setText(action.getActionName());
        return row;
    }
}
