/*
 * Renders a list of contacts and groups as selectable rows, with an optional footer and
 * case-insensitive keyword filtering. The full list is `datas`. `setSearchKey` copies the matching
 * beans into `searchData`, and `getItemCount`, `onBindViewHolder` and `getCurData` read from that
 * filtered list whenever the key is non-empty. Tapping an enabled row adds it to or removes it
 * from `checkData`, which is capped by `maxCheckCount`. The tap then refreshes that row and
 * forwards the bean to the registered listener. Callers can seed or read the selection through
 * `setCheckData` and `getCheckData`.
 */
package com.welvozo.lanma.imextension.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melmezo.lanma.R;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;
import com.welvozo.common.util.BaseViewHolder;
import com.welvozo.common.util.GroupHeadUtil;
import com.welvozo.common.util.OnItemClickListener;
import com.welvozo.common.util.ProfileSourceUtil;

import java.util.ArrayList;
import java.util.List;

public class NewContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a contact row; any position other than the footer slot gets this type.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_FOOTER = 1;
    /**
     * Unfiltered source list, held by reference rather than copied.
     */
    private List<ContactItemBean> datas;
    private View footerView;
    private OnItemClickListener<ContactItemBean> onItemClickListener;
    /**
     * Selected beans; membership is tested with `contains`, so it relies on the bean's `equals`.
     */
    private ArrayList<ContactItemBean> checkData = new ArrayList<>();
    /**
     * In single-check mode only the checkbox is hidden; tapping still toggles `checkData`.
     */
    private boolean singleCheckMode = false;
    /**
     * An empty or null key means unfiltered mode.
     */
    private String searchKey = "";
    private ArrayList<ContactItemBean> searchData = new ArrayList<>();
    /**
     * -1 means no limit on how many rows can be selected.
     */
    private int maxCheckCount = -1;

    public NewContactAdapter(List<ContactItemBean> datas) {
        this.datas = datas;
    }

    public class NewContactViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView ivVip;
        public ImageView ivSource;
        public ImageView ivHead;
        public ImageView checkbox;
        public TextView tvFlag;
        public TextView tvGroupType;

        public NewContactViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivVip = itemView.findViewById(R.id.ivVip);
            ivSource = itemView.findViewById(R.id.ivSource);
            ivHead = itemView.findViewById(R.id.ivHead);
            checkbox = itemView.findViewById(R.id.checkbox);
            tvFlag = itemView.findViewById(R.id.tv_show_flag);
            tvGroupType = itemView.findViewById(R.id.tvGroupType);
        }
    }

    /**
     * 不区分大小写的搜索匹配方法
     * 只要包含其中一个字符串就返回true
     * 
     * @param bean 要搜索的bean对象
     * @param searchKey 搜索关键词
     * @return 如果任意一个字段包含搜索关键词（不区分大小写）返回true
     */
    private boolean isMatchSearchKeyIgnoreCase(ContactItemBean bean, String searchKey) {
        // An empty or null key never matches, so callers must handle the unfiltered case
        // themselves.
        if (bean == null || searchKey == null || searchKey.isEmpty()) {
            return false;
        }

        // 检查 id (如果是群组)
        if (bean.isGroup() && isStringContainsIgnoreCase(bean.getId(), searchKey)) {
            return true;
        }

        // 检查 nickName
        if (isStringContainsIgnoreCase(bean.getNickName(), searchKey)) {
            return true;
        }

        // 检查 nameCard
        if (isStringContainsIgnoreCase(bean.getNameCard(), searchKey)) {
            return true;
        }

        // 检查 remark
        if (isStringContainsIgnoreCase(bean.getRemark(), searchKey)) {
            return true;
        }

        return false;
    }

    /**
     * 不区分大小写检查字符串是否包含搜索关键词
     * 
     * @param text 要检查的文本
     * @param searchKey 搜索关键词
     * @return 如果文本包含关键词（不区分大小写）返回true
     */
    private boolean isStringContainsIgnoreCase(String text, String searchKey) {
        // Only `text` is lowercased here, so `searchKey` must already be lowercase. `setSearchKey`
        // does this; an uppercase key such as "Ann" would miss "Anna".
        if (text == null || searchKey == null) {
            return false;
        }
        return text.toLowerCase().contains(searchKey);
    }
    
    private void updateSourceIcon(NewContactViewHolder holder, ContactItemBean bean) {
        // Returns quietly when the row layout has no source icon view.
        if (holder.ivSource == null) {
            return;
        }
        int sourceIconRes = ProfileSourceUtil.getProfileSourceIconRes(bean.getSource());
        // The icon is hidden for groups and when the util returns 0, meaning there is no icon.
        // Visibility is set on every bind because holders are recycled.
        boolean showIcon = !bean.isGroup() && sourceIconRes != 0;
        holder.ivSource.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (showIcon) {
            holder.ivSource.setImageResource(sourceIconRes);
        }
    }

    public ArrayList<ContactItemBean> getCheckData() {
        return checkData;
    }

    public List<ContactItemBean> getCurData() {
        // Returns whichever list the rows are currently bound from.
        if(searchKey == null || searchKey.isEmpty()){
            return datas;
        }else{
            return searchData;
        }
    }

    @Override
    public int getItemCount() {
        // The footer is counted only in unfiltered mode; a filtered list never shows it.
        if(searchKey == null || searchKey.isEmpty()){
            int baseCount = datas.size();
            return footerView != null ? baseCount + 1 : baseCount;
        }else{
            return searchData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer occupies the slot just past the last entry of `datas`. Example: with 10 beans
        // and a footer set, position 10 is the footer.
        if (position == datas.size() && footerView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public ArrayList<ContactItemBean> getSearchData() {
        return searchData;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
        // The indentation is off here, but everything through the click listener runs only for
        // normal rows.
        NewContactViewHolder personHolder = (NewContactViewHolder) holder;
        Context context = holder.itemView.getContext();
        ContactItemBean bean = null;
        if(searchKey == null || searchKey.isEmpty()) {
            bean = datas.get(position);
        }else{
            bean = searchData.get(position);
        }

        // A cancelled account shows its nickname plus a flag. Otherwise the remark wins over the
        // show name. Both branches set the flag's visibility, which clears state left by a
        // recycled holder.
        if (bean.getCancellation()) {
            personHolder.tvName.setText(bean.getNickName());
            personHolder.tvFlag.setVisibility(View.VISIBLE);
            personHolder.tvFlag.setText("已注销");
        } else {
            if (!TextUtils.isEmpty(bean.getRemark())) {
                personHolder.tvName.setText(bean.getRemark());
            } else {
                personHolder.tvName.setText(bean.getShowName());
            }
            personHolder.tvFlag.setVisibility(View.GONE);
        }
        // Groups with no avatar URL get a head built from the group id; contacts always go through
        // Glide.
        if(bean.isGroup()){
            if(!TextUtils.isEmpty(bean.getAvatarUrl())) {
                GlideEngine.loadUserIcon(personHolder.ivHead, bean.getAvatarUrl(), ScreenUtil.dip2px(5));
            }else {
                GroupHeadUtil.INSTANCE.loadGroupHead(bean.getId(),personHolder.ivHead,0);
            }
        }else {
            GlideEngine.loadUserIcon(personHolder.ivHead, bean.getAvatarUrl(), ScreenUtil.dip2px(5));
        }
        // Checkbox state mirrors `checkData` on every bind, so it updates when the row is rebound.
        personHolder.checkbox.setSelected(checkData.contains(bean));
        personHolder.checkbox.setEnabled(bean.isEnable());
        personHolder.itemView.setEnabled(bean.isEnable());

        personHolder.checkbox.setVisibility(singleCheckMode ? View.GONE : View.VISIBLE);
        boolean isVip = "1".equals(bean.getVipFlag());
        personHolder.ivVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // VIP (flag "1") names are red and the rest are dark grey; the color is applied after the
        // role tag.
        int nameColor = isVip ? R.color.color_FA3333 : R.color.color_333333;
            // The role tag shows "created by me" for Owner and "managed by me" for Admin. Every
            // path sets visibility so that recycled rows lose stale tags.
            if (bean.getSelfInfo() != null) {
                String role = bean.getSelfInfo().getRole();
                if("Owner".equals(role)){
                    personHolder.tvGroupType.setVisibility(View.VISIBLE);
                    personHolder.tvGroupType.setText("我创建的群");
                }else if("Admin".equals(role)){
                    personHolder.tvGroupType.setVisibility(View.VISIBLE);
                    personHolder.tvGroupType.setText("我管理的群");
                }else{
                    personHolder.tvGroupType.setVisibility(View.GONE);
                }
            }else {
                personHolder.tvGroupType.setVisibility(View.GONE);
            }
        personHolder.tvName.setTextColor(ContextCompat.getColor(context, nameColor));
        updateSourceIcon(personHolder, bean);
        // An effectively final copy is needed so the anonymous click listener can capture the
        // bean.
        ContactItemBean finalBean = bean;
        personHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on disabled rows do nothing at all, not even calling the listener.
                if (finalBean.isEnable()) {
                    // Deselecting is always allowed, even at the limit. Example: with max 3 and
                    // three selected, tapping a fourth row shows the toast and adds nothing, while
                    // tapping a selected row removes it.
                    if(checkData.contains(finalBean)){
                        checkData.remove(finalBean);
                    }else {
                        // 检查是否达到最大选择数量限制
                        if (maxCheckCount != -1 && checkData.size() >= maxCheckCount) {
                            // 达到最大选择数量，弹出提示并不允许继续选择
                            ToastUtil.toastShortMessage("最多只能选择" + maxCheckCount + "个");
                        } else {
                            checkData.add(finalBean);
                        }
                    }
                    // The row is refreshed, and the listener notified, whether the selection
                    // changed or the limit blocked the add.
                    notifyItemChanged(position,0);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, finalBean);
                    }
                }
            }
        });}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Wraps the single shared footer view; a new row layout is inflated for every other type.
        if (viewType == TYPE_FOOTER && footerView != null) {
            return new BaseViewHolder(footerView);
        }
        else {
            View view = inflater.inflate(R.layout.item_new_contact, parent, false);
            return new NewContactViewHolder(view);
        }
    }

    /**
     * Appends one bean to the selection, so it can be called repeatedly to preseed several. The
     * list is recreated if it was null.
     */
    public void setCheckData(ContactItemBean checkData) {
        if (this.checkData == null) {
            this.checkData = new ArrayList<>();
        }
        this.checkData.add(checkData);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setMaxCheckCount(int maxCheckCount) {
        this.maxCheckCount = maxCheckCount;
    }

    public void setOnItemClickListener(OnItemClickListener<ContactItemBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // For an empty or null key, `searchData` keeps its old contents. They go unread because
        // every reader checks the key first.
        if(searchKey != null && !searchKey.isEmpty()){
            searchData.clear();
            // 将搜索关键词转换为小写进行不区分大小写的匹配
            String lowerCaseSearchKey = searchKey.toLowerCase();
            // The result is a snapshot of `datas` taken at call time; later changes to `datas` are
            // not reflected until this is called again.
            for (int i = 0; i < datas.size(); i++) {
                ContactItemBean bean = datas.get(i);
                // 使用不区分大小写的匹配方法
                if(isMatchSearchKeyIgnoreCase(bean, lowerCaseSearchKey)){
                    searchData.add(bean);
                }
            }
        }
        // All rows are rebound because both the count and the backing list may have changed.
        notifyDataSetChanged();
    }

    public void setSingleCheckMode(boolean value) {
        singleCheckMode = value;
        notifyDataSetChanged();
    }

    /**
     * Updates only the first bean whose id matches, then notifies its index in `datas`.
     */
    public void updateRemark(String id, String remark) {
        for (int i = 0; i < datas.size(); i++) {
            ContactItemBean bean = datas.get(i);
            if (bean.getId().equals(id)) {
                bean.setRemark(remark);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
