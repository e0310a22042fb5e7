// Stand-in for TUIKit's search result list: section titles and two-line rows, built in code.
package com.tencent.qcloud.tuikit.tuisearch.classicui.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    interface OnItemClickListener {
        void onItemClick(SearchDataBean bean);
    }

    // A String is a section title, a SearchDataBean a row.
    private final List<Object> rows = new ArrayList<>();
    private final OnItemClickListener listener;

    SearchResultAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Clears the list; sections are then added one after another. */
    void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    /** An empty section is left out; a null title adds the rows alone. */
    void addSection(String title, List<SearchDataBean> items) {
        if (items.isEmpty()) {
            return;
        }
        if (title != null) {
            rows.add(title);
        }
        rows.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_SECTION : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = ScreenUtil.dip2px(12);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_SECTION) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextColor(Color.DKGRAY);
            view.setBackgroundColor(0xFFEEEEEE);
        } else {
            view.setTextColor(Color.BLACK);
            view.setMinHeight(ScreenUtil.dip2px(48));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        Object row = rows.get(position);
        if (row instanceof String) {
            view.setText((String) row);
            return;
        }
        SearchDataBean bean = (SearchDataBean) row;
        String subTitle = bean.getSubTitle();
        // A row here is plain text, title over subtitle, with no avatar, unlike TUIKit's result
        // items, which show one.
        view.setText(subTitle == null || subTitle.isEmpty() ? bean.getTitle() : bean.getTitle() + "\n" + subTitle);
        view.setOnClickListener(v -> listener.onItemClick(bean));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
