/*
 * Shows group rows with avatar, name and member count and passes row taps to a single listener.
 * setGroupList swaps in a new backing list and redraws every row. Each bind picks the avatar
 * source and attaches a click handler for that row's group.
 */
package com.welvozo.lanma.imextension.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmezo.lanma.R;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;
import com.welvozo.common.util.GroupHeadUtil;
import com.welvozo.common.util.ScreenUtil;
import com.welvozo.lanma.bean.GroupSelectBean;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectAdapter extends RecyclerView.Adapter<GroupSelectAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount works before any list is set.
     */
    private List<GroupSelectBean> groupList = new ArrayList<>();
    private OnGroupClickListener onGroupClickListener;

    public interface OnGroupClickListener {
        void onGroupClick(GroupSelectBean group);
    }

    public void setGroupList(List<GroupSelectBean> groupList) {
        // Keeps the caller's list itself rather than a copy.
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.onGroupClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupSelectBean group = groupList.get(position);
        holder.tvGroupName.setText(group.getGroupName());
        // The member count is shown followed by "人".
        holder.tvGroupMemberCount.setText(group.getMemberCount()+"人");
        // A non-empty face URL is loaded directly; otherwise GroupHeadUtil builds the head from
        // the group id at 45dp.
        if (!TextUtils.isEmpty(group.getFaceUrl())) {
            GlideEngine.loadUserIcon(holder.ivGroupAvatar, group.getFaceUrl(),5f);
        }else {
            GroupHeadUtil.INSTANCE.loadGroupHead(group.getGroupId(), holder.ivGroupAvatar, ScreenUtil.dip2px(45f));
        }

        // The listener is read at click time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (onGroupClickListener != null) {
                onGroupClickListener.onGroupClick(group);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGroupAvatar;
        TextView tvGroupName;
        TextView tvGroupMemberCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGroupAvatar = itemView.findViewById(R.id.ivGroupAvatar);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            tvGroupMemberCount = itemView.findViewById(R.id.tvGroupMemberCount);
        }
    }
}
