/*
 * Lists contacts with checkboxes and shows header rows (isTop) as plain labels; tapping a contact
 * row toggles it in checkedData, and getCheckedIds reads the selection back. A non-empty search
 * key switches the adapter from datas to a filtered list in searchData. Each contact row also asks
 * SupplierManager for a supplier name badge asynchronously and shows a source icon.
 */
package com.welvozo.lanma.imextension.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmezo.lanma.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;
import com.welvozo.common.util.ProfileSourceUtil;
import com.welvozo.common.util.SupplierManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MassSendContactAdapter extends RecyclerView.Adapter<MassSendContactAdapter.ViewHolder> {

    private List<ContactItemBean> datas;
    /**
     * Kept apart from both lists, so checks survive switching between full and search views; rows
     * are matched with contains/remove.
     */
    private final ArrayList<ContactItemBean> checkedData = new ArrayList<>();

    private String searchKey = "";
    private final ArrayList<ContactItemBean> searchData = new ArrayList<>();

    public MassSendContactAdapter(List<ContactItemBean> datas) {
        this.datas = datas;
    }

    /**
     * Ids come back in tap order, and entries with a null id are skipped.
     */
    public ArrayList<String> getCheckedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (ContactItemBean item : checkedData) {
            if (item.getId() != null) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    private List<ContactItemBean> getCurrentList() {
        // An empty or null key selects datas, any other key selects searchData.
        return TextUtils.isEmpty(searchKey) ? datas : searchData;
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    public List<ContactItemBean> getSearchData() {
        return searchData;
    }

    /**
     * Matches case-sensitive substrings of nickname or remark; null fields count as "". Example:
     * key "ab" matches nickname "Tab" but not "TAB". Header rows pass too if their nickname
     * matches.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        searchData.clear();
        if (!TextUtils.isEmpty(searchKey)) {
            for (ContactItemBean item : datas) {
                String name = item.getNickName() != null ? item.getNickName() : "";
                String remark = item.getRemark() != null ? item.getRemark() : "";
                if (name.contains(searchKey) || remark.contains(searchKey)) {
                    searchData.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mass_send_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactItemBean bean = getCurrentList().get(position);
        // Header rows hide the avatar and checkbox, and clear the badge tag and the click handler
        // so a recycled view keeps no stale state.
        if (bean.isTop()) {
            holder.ivHead.setVisibility(View.GONE);
            holder.cbCheck.setVisibility(View.GONE);
            holder.tvName.setText(bean.getNickName());
            if (holder.enterpriseBadgeLayout != null) {
                holder.enterpriseBadgeLayout.setVisibility(View.GONE);
                holder.enterpriseBadgeLayout.setTag(null);
            }
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.ivHead.setVisibility(View.VISIBLE);
        holder.cbCheck.setVisibility(View.VISIBLE);
        // A non-empty remark wins over the nickname.
        String displayName = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark() : bean.getNickName();
        holder.tvName.setText(displayName);
        GlideEngine.loadUserIcon(holder.ivHead, bean.getAvatarUrl() != null ? bean.getAvatarUrl() : "");

        if (holder.enterpriseBadgeLayout != null) {
            holder.enterpriseBadgeLayout.setVisibility(View.GONE);
            // The id is stored as a tag before the async request. Example: a holder bound to A and
            // then rebound to B carries tag B, so A's late result returns without touching it.
            holder.enterpriseBadgeLayout.setTag(bean.getId());
            if (bean.getId() != null) {
                SupplierManager.INSTANCE.getSupplierName(bean.getId(), supplierName -> {
                    if (!bean.getId().equals(holder.enterpriseBadgeLayout.getTag())) {
                        return Unit.INSTANCE;
                    }
                    if (supplierName != null && !supplierName.isEmpty()) {
                        holder.enterpriseBadgeLayout.setVisibility(View.VISIBLE);
                        holder.enterpriseNameText.setText(supplierName);
                    } else {
                        holder.enterpriseBadgeLayout.setVisibility(View.GONE);
                    }
                    // The icon is refreshed again once the badge result arrives.
                    updateSourceIcon(holder, bean);
                    return Unit.INSTANCE;
                });
            }
        }
        updateSourceIcon(holder, bean);

        // The checkbox state is recomputed from checkedData on each bind, because views are
        // recycled.
        holder.cbCheck.setChecked(checkedData.contains(bean));
        holder.itemView.setOnClickListener(v -> {
            if (checkedData.contains(bean)) {
                checkedData.remove(bean);
            } else {
                checkedData.add(bean);
            }
            holder.cbCheck.setChecked(checkedData.contains(bean));
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        CheckBox cbCheck;
        LinearLayout enterpriseBadgeLayout;
        TextView enterpriseNameText;
        ImageView ivSource;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            tvName = itemView.findViewById(R.id.tvName);
            cbCheck = itemView.findViewById(R.id.cbCheck);
            enterpriseBadgeLayout = itemView.findViewById(R.id.enterprise_badge_layout);
            enterpriseNameText = itemView.findViewById(R.id.enterprise_name_text);
            ivSource = itemView.findViewById(R.id.ivSource);
        }
    }

    /**
     * The icon is hidden for groups and whenever the source maps to resource 0.
     */
    private void updateSourceIcon(ViewHolder holder, ContactItemBean bean) {
        if (holder.ivSource == null) {
            return;
        }

        int sourceIconRes = ProfileSourceUtil.getProfileSourceIconRes(bean.getSource());
        boolean shouldShowSourceIcon = !bean.isGroup() && sourceIconRes != 0;
        holder.ivSource.setVisibility(shouldShowSourceIcon ? View.VISIBLE : View.GONE);
        if (shouldShowSourceIcon) {
            holder.ivSource.setImageResource(sourceIconRes);
        }
    }
}
