/*
 * A RecyclerView adapter that lists circle search results. submitList copies the non-null items
 * into the adapter's own list and refreshes the view. Binding fills in the name, introduction,
 * avatar and a follow button whose text, text color and background all come from followState. Taps
 * on the row and on the button go to listeners set by the caller. The context given to the
 * constructor is used for inflating views and looking up colors.
 */
package com.tencent.qcloud.tuikit.tuisearch.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.welvozo.common.bean.UserCircleSearchVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索圈子列表结果适配器
 */
public class CircleSearchResultAdapter extends RecyclerView.Adapter<CircleSearchResultAdapter.CircleViewHolder> {

    /**
     * The adapter owns this list; submitList replaces its contents wholesale.
     */
    private final List<UserCircleSearchVo> dataList = new ArrayList<>();
    private final Context context;
    private OnCircleClickListener onCircleClickListener;
    private OnFollowClickListener onFollowClickListener;

    public CircleSearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置圈子点击监听器
     */
    public void setOnCircleClickListener(OnCircleClickListener listener) {
        this.onCircleClickListener = listener;
    }

    /**
     * 设置关注按钮点击监听器
     */
    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.onFollowClickListener = listener;
    }

    /**
     * 更新数据
     */
    public void submitList(List<UserCircleSearchVo> list) {
        // The list is cleared first, so submitting null or an empty list shows nothing; null items
        // are dropped, so binding can assume each item is non-null.
        dataList.clear();
        if (list != null) {
            for (UserCircleSearchVo item : list) {
                if (item != null) {
                    dataList.add(item);
                }
            }
        }
        // A full refresh with no diffing; every visible row is bound again.
        notifyDataSetChanged();
    }

    public List<UserCircleSearchVo> getDataList() {
        // Returns the live list, not a copy, so a caller that edits it must call the notify
        // methods itself.
        return dataList;
    }

    @NonNull
    @Override
    public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(com.tencent.qcloud.tuikit.tuisearch.R.layout.search_item_circle, parent, false);
        return new CircleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {
        UserCircleSearchVo item = dataList.get(position);
        // The name falls back to the id, then to an empty string; for example, name "" and id
        // "c42" show "c42".
        String circleName = firstNonEmpty(item.getName(), item.getId());
        holder.nameView.setText(circleName);

        String introduce = item.getIntroduce();
        // Visibility is set in both branches because holders are recycled and may still carry the
        // state from an earlier item.
        if (TextUtils.isEmpty(introduce)) {
            holder.introduceView.setVisibility(View.GONE);
        } else {
            holder.introduceView.setVisibility(View.VISIBLE);
            holder.introduceView.setText(introduce);
        }

        // The theme's default icon is used directly when there is no image URL, and is otherwise
        // passed to GlideEngine as the default.
        int defaultAvatar = TUIThemeManager.getAttrResId(holder.avatarView.getContext(), R.attr.core_default_user_icon);
        if (TextUtils.isEmpty(item.getHeadImg())) {
            holder.avatarView.setImageResource(defaultAvatar);
        } else {
            GlideEngine.loadImageSetDefault(holder.avatarView, item.getHeadImg(), defaultAvatar);
        }

        // 设置关注状态
        boolean isFollowed = isFollowed(item);
        // Text, text color and background are all picked from the same isFollowed value, so the
        // three always agree.
        holder.followButton.setText(isFollowed ? com.tencent.qcloud.tuikit.tuisearch.R.string.circle_cancel_follow
                : com.tencent.qcloud.tuikit.tuisearch.R.string.circle_follow);
        holder.followButton.setTextColor(context.getResources().getColor(isFollowed ?
                com.tencent.qcloud.tuikit.tuisearch.R.color.black_font_color : android.R.color.white));
        holder.followButton.setBackgroundResource(isFollowed ? com.tencent.qcloud.tuikit.tuisearch.R.drawable.search_circle_cancel_follow_bg :
                com.tencent.qcloud.tuikit.tuisearch.R.drawable.search_circle_follow_bg);

        // 关注按钮点击
        holder.followButton.setOnClickListener(v -> {
            // The listener is read at click time, so a listener set after binding still receives
            // clicks.
            if (onFollowClickListener != null) {
                // The position is read when clicked rather than captured at bind time, because
                // rows can shift; NO_POSITION means the row is being removed, so the click is
                // ignored.
                int position1 = holder.getAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION) {
                    onFollowClickListener.onFollowClick(item, position1);
                }
            }
        });

        // 整个item点击
        holder.itemContent.setOnClickListener(v -> {
            if (onCircleClickListener != null) {
                // The item is the one captured at bind time, and it is passed without a position.
                onCircleClickListener.onCircleClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 判断是否已关注
     */
    private boolean isFollowed(UserCircleSearchVo item) {
        // followState is boxed, so the null check avoids an unboxing error; only 1 counts as
        // followed, and 0, 2 or null do not.
        return item != null && item.getFollowState() != null && item.getFollowState() == 1;
    }

    /**
     * 字符串优先级选择
     */
    private String firstNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        // Returns "" rather than null when both strings are empty, so setText always gets a
        // string.
        return TextUtils.isEmpty(second) ? "" : second;
    }

    /**
     * 圈子项点击监听器
     */
    public interface OnCircleClickListener {
        void onCircleClick(UserCircleSearchVo item);
    }

    /**
     * 关注按钮点击监听器
     */
    public interface OnFollowClickListener {
        /**
         * position is the adapter position at the moment of the click, not the one from binding.
         */
        void onFollowClick(UserCircleSearchVo item, int position);
    }

    /**
     * 圈子项ViewHolder
     */
    public static class CircleViewHolder extends RecyclerView.ViewHolder {

        private final View itemContent;
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView introduceView;
        private final TextView followButton;

        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        public CircleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuisearch.R.id.circle_item_content);
            avatarView = itemView.findViewById(com.tencent.qcloud.tuikit.tuisearch.R.id.ivAvatar);
            nameView = itemView.findViewById(com.tencent.qcloud.tuikit.tuisearch.R.id.circle_name);
            introduceView = itemView.findViewById(com.tencent.qcloud.tuikit.tuisearch.R.id.circle_introduce);
            followButton = itemView.findViewById(com.tencent.qcloud.tuikit.tuisearch.R.id.circle_follow_button);
        }
    }
}
