/*
 * Drives a RecyclerView list of blocked contacts, with a keyword filter over names, remarks and
 * account IDs fetched from the server. mOriginalData holds the full snapshot and mData the rows on
 * screen, and applyFilter rebuilds mData from the snapshot. filter() filters locally at once, then
 * runs a keyword lookup and per-user lookups that fill accountIdCache and re-filter as replies
 * arrive. A version counter lets only the latest search run the final refresh. Binding sets the
 * block label, VIP styling with an animated badge, the source icon and the avatar, and passes
 * clicks to two listener interfaces.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.config.classicui.TUIContactConfigClassic;
import com.welvozo.common.R;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.component.bean.UserDetailBean;
import com.welvozo.common.component.bean.UserInfo;
import com.welvozo.common.constanst.Constant;
import com.welvozo.common.util.ProfileSourceUtil;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.api.UserApi;
import com.welvozo.common.widget.IconAnimationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {

    /**
     * Rows on screen. The constructor and setDataSource keep the caller's list by reference, so
     * removeItem edits that list until a non-empty filter swaps in a new list.
     */
    protected List<ContactItemBean> mData;
    /**
     * Unfiltered snapshot that every filter pass starts from. It stays null until setDataSource
     * runs or the first applyFilter copies mData.
     */
    protected List<ContactItemBean> mOriginalData;
    private OnItemClickListener mOnClickListener;
    private OnRemoveClickListener mOnRemoveClickListener;
    /**
     * Trimmed, lowercased search keyword. An empty string means no filtering.
     */
    private String currentSearchKeyword = "";
    /**
     * Maps user id to account id, filled only from server replies. Nothing in this class removes
     * entries, so results carry over to later searches.
     */
    private final Map<String, String> accountIdCache = new ConcurrentHashMap<>();
    /**
     * User ids with a getUserInfo request in flight, so overlapping searches do not fetch the same
     * user twice.
     */
    private final Map<String, Boolean> accountIdLoadingMap = new ConcurrentHashMap<>();
    /**
     * Raised by each keyword lookup. Callbacks capture it, and a stale value blocks their final
     * refresh.
     */
    private int accountIdSearchVersion = 0;

    public BlackListAdapter(List<ContactItemBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnClickListener = l;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener l) {
        mOnRemoveClickListener = l;
    }

    public void setDataSource(List<ContactItemBean> source) {
        mData = source;
        // The snapshot is a copy, while mData shares the caller's list. A null source gives an
        // empty snapshot and zero items.
        mOriginalData = source == null ? new ArrayList<>() : new ArrayList<>(source);
        // Re-applies an active search so new data stays filtered.
        if (!TextUtils.isEmpty(currentSearchKeyword)) {
            applyFilter();
        } else {
            notifyDataSetChanged();
        }
    }

    public void filter(String keyword) {
        // For example " Bob " becomes "bob". Null or blank clears the filter and sends no network
        // request.
        currentSearchKeyword = TextUtils.isEmpty(keyword) ? "" : keyword.trim().toLowerCase();
        applyFilter();
        if (!TextUtils.isEmpty(currentSearchKeyword)) {
            loadAccountIdsForSearch(currentSearchKeyword);
        }
    }

    private void applyFilter() {
        // Snapshots mData the first time a filter runs before setDataSource. With no data at all
        // there is nothing to filter.
        if (mOriginalData == null) {
            if (mData == null) {
                return;
            }
            mOriginalData = new ArrayList<>(mData);
        }
        if (TextUtils.isEmpty(currentSearchKeyword)) {
            // A copy rather than the snapshot itself, so removeItem on mData cannot touch the
            // snapshot list.
            mData = new ArrayList<>(mOriginalData);
        } else {
            List<ContactItemBean> filteredList = new ArrayList<>();
            for (ContactItemBean item : mOriginalData) {
                if (matchesSearch(item)) {
                    filteredList.add(item);
                }
            }
            mData = filteredList;
        }
        notifyDataSetChanged();
    }

    /**
     * A row matches when any of its four names, or its cached account id, contains the keyword.
     * Account ids not yet loaded give no match until a later refresh.
     */
    private boolean matchesSearch(ContactItemBean item) {
        if (item == null) {
            return false;
        }
        String userId = item.getId();
        return containsSearchKey(item.getDisplayName())
                || containsSearchKey(item.getNickName())
                || containsSearchKey(item.getNameCard())
                || containsSearchKey(item.getRemark())
                || containsSearchKey(accountIdCache.get(userId));
    }

    private boolean containsSearchKey(String value) {
        // Only the value is lowercased here because the keyword was lowercased when stored.
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(currentSearchKeyword);
    }

    private void loadAccountIdsForSearch(String keyword) {
        // Captures this search's number so later callbacks can tell whether a newer search has
        // started.
        final int version = ++accountIdSearchVersion;
        Net.INSTANCE.create(UserApi.class).getUserByIdOrPhone(keyword).enqueue(new Callback<BaseResult<List<UserDetailBean>>>() {
            @Override
            public void onResponse(Call<BaseResult<List<UserDetailBean>>> call, Response<BaseResult<List<UserDetailBean>>> response) {
                BaseResult<List<UserDetailBean>> body = response.body();
                List<UserDetailBean> rows = body == null ? null : body.getData();
                // Some replies put results under rows instead of data, so rows is the fallback
                // when data is missing or empty.
                if ((rows == null || rows.isEmpty()) && body != null) {
                    rows = body.getRows();
                }
                if (rows != null) {
                    for (UserDetailBean row : rows) {
                        if (row != null && !TextUtils.isEmpty(row.getId()) && !TextUtils.isEmpty(row.getAccountId())) {
                            // Caches only users in this list whose account id really contains the
                            // keyword. Other users returned by the lookup are ignored.
                            if (hasOriginalItem(row.getId()) && row.getAccountId().toLowerCase().contains(keyword)) {
                                accountIdCache.put(row.getId(), row.getAccountId());
                            }
                        }
                    }
                }
                // Re-filters with whatever keyword is current, even if a newer search has started.
                // The next call re-filters only if this search is still the latest.
                refreshFilterForCurrentKeyword();
                refreshFilterIfCurrent(version, keyword);
                loadMissingAccountIds(keyword, version);
            }

            @Override
            public void onFailure(Call<BaseResult<List<UserDetailBean>>> call, Throwable t) {
                // A failed keyword lookup still falls through to the per-user lookups.
                loadMissingAccountIds(keyword, version);
            }
        });
    }

    /**
     * Linear scan of the snapshot by user id. It is false before any snapshot exists.
     */
    private boolean hasOriginalItem(String userId) {
        if (mOriginalData == null) {
            return false;
        }
        for (ContactItemBean item : mOriginalData) {
            if (item != null && TextUtils.equals(item.getId(), userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one getUserInfo request for each listed user that is neither cached nor already
     * loading. pendingCount counts only the requests sent by this call. For example, with three
     * users, one cached and one loading for another search, one request is sent and the count
     * starts at 1.
     */
    private void loadMissingAccountIds(String keyword, int version) {
        // With no snapshot no request is sent, so no callback would run the final refresh; it is
        // done here.
        if (mOriginalData == null || mOriginalData.isEmpty()) {
            refreshFilterIfCurrent(version, keyword);
            return;
        }
        boolean hasPendingRequest = false;
        final AtomicInteger pendingCount = new AtomicInteger(0);
        for (ContactItemBean item : mOriginalData) {
            if (item == null || TextUtils.isEmpty(item.getId())) {
                continue;
            }
            String userId = item.getId();
            if (!accountIdCache.containsKey(userId) && !accountIdLoadingMap.containsKey(userId)) {
                accountIdLoadingMap.put(userId, true);
                pendingCount.incrementAndGet();
                hasPendingRequest = true;
                Net.INSTANCE.create(UserApi.class).getUserInfo(userId).enqueue(new Callback<BaseResult<UserInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResult<UserInfo>> call, Response<BaseResult<UserInfo>> response) {
                        // Clears the loading mark first, so a failed or empty reply lets a later
                        // search ask again.
                        accountIdLoadingMap.remove(userId);
                        BaseResult<UserInfo> body = response.body();
                        UserInfo userInfo = body == null ? null : body.getData();
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccountId())) {
                            accountIdCache.put(userId, userInfo.getAccountId());
                            // Re-filters as soon as a new account id arrives, so rows show up
                            // before the batch finishes.
                            refreshFilterForCurrentKeyword();
                        }
                        finishAccountIdLoadIfNeeded(pendingCount, version, keyword);
                    }

                    @Override
                    public void onFailure(Call<BaseResult<UserInfo>> call, Throwable t) {
                        accountIdLoadingMap.remove(userId);
                        finishAccountIdLoadIfNeeded(pendingCount, version, keyword);
                    }
                });
            }
        }
        // When everything was cached or already loading, no callback of this call would refresh,
        // so it refreshes now.
        if (!hasPendingRequest) {
            refreshFilterIfCurrent(version, keyword);
        }
    }

    /**
     * Skipped once the search is cleared, so a late reply does not rebuild a list that is
     * unfiltered.
     */
    private void refreshFilterForCurrentKeyword() {
        if (!TextUtils.isEmpty(currentSearchKeyword)) {
            applyFilter();
        }
    }

    private void refreshFilterIfCurrent(int version, String keyword) {
        // Both the version and the keyword must still match. Older searches' callbacks then leave
        // the list alone.
        if (version == accountIdSearchVersion && TextUtils.equals(currentSearchKeyword, keyword)) {
            applyFilter();
        }
    }

    private void finishAccountIdLoadIfNeeded(AtomicInteger pendingCount, int version, String keyword) {
        // Only the callback that brings the count to zero refreshes, once per batch.
        if (pendingCount.decrementAndGet() == 0) {
            refreshFilterIfCurrent(version, keyword);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(com.tencent.qcloud.tuikit.tuicontact.R.layout.contact_blacklist_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    private ContactItemBean getItem(int position) {
        // Guards only the upper bound.
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Reads mData directly, so the position must be within the current filtered list.
        final ContactItemBean model = mData.get(position);
        holder.tvName.setText(model.getDisplayName());
        // 显示深度黑名单标识
        // Type 2 shows a fixed label; type 3 adds the deep user name, using an empty string when
        // it is null.
        if (model.getBlackType() == 2) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(holder.itemView.getResources().getString(R.string.deep_black_label));
        } else if (model.getBlackType() == 3) {
            holder.tvType.setVisibility(View.VISIBLE);
            String deepUserName = model.getDeepUserName() != null ? model.getDeepUserName() : "";
            holder.tvType.setText(holder.itemView.getResources().getString(R.string.deep_black_auto_label, deepUserName));
        } else {
            holder.tvType.setVisibility(View.GONE);
            // Clears the label, because a reused holder may still hold text from another row.
            holder.tvType.setText("");
        }


        String vipFlag  = model.getVipFlag();

        // 设置VIP样式
        boolean isVip = "1".equals(vipFlag);
        // Any flag other than null, empty, "0" or "1" counts. For example "2" gives true and
        // highlights the name.
        boolean hasPermanentLight = (vipFlag != null && !vipFlag.isEmpty() && !"0".equals(vipFlag) && !"1".equals(vipFlag));
        boolean showVipStyle = isVip || hasPermanentLight;
        if (showVipStyle) {
            holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.vip_text_color));
        } else {
            holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.black_font_color));
        }

        // 获取VIP等级
        int currentVipLevel = 0;
        int vipType = 0;
        try {
            // If the level fails to parse, both values stay 0. If the level parses but the flag is
            // not numeric, vipType stays 0. For example level "3" with flag "x" keeps level 3 and
            // type 0. The badge still shows, because "x" counts as permanent.
            currentVipLevel = Integer.parseInt(model.getVipLevel());
            vipType = (vipFlag != null && !vipFlag.isEmpty()) ? Integer.parseInt(vipFlag) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除可能的复用影响
        holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        // 设置VIP标识
        if (showVipStyle && currentVipLevel > 0) {
            holder.ivVip.setVisibility(View.VISIBLE);

            // 使用Constant中的方法获取图标资源
            holder.ivVip.setImageResource(Constant.getVipIcon(currentVipLevel, vipType));

            // 动态调整图标尺寸
            ViewGroup.LayoutParams params = holder.ivVip.getLayoutParams();
            // Turns dp into pixels. For example, 48 dp at density 3 gives 144 px.
            float scale = holder.itemView.getResources().getDisplayMetrics().density;

            // 根据VIP等级设置不同尺寸
            if (currentVipLevel == 8) {
                params.width = (int) (48 * scale); // 48dp -> px
                params.height = (int) (16 * scale); // 16dp -> px
            } else {
                // 其他VIP等级
                params.width = (int) (55 * scale); // 55dp -> px
                params.height = (int) (16 * scale); // 16dp -> px
            }
            holder.ivVip.setLayoutParams(params);

            // 根据VIP等级启动相应动画
            if (currentVipLevel == 8) {
                // 等级8 - 启动靓号效果
                IconAnimationHelper.startLianghaoEffect(holder.ivVip);
            } else {
                // 普通 VIP - 启动VIP效果
                IconAnimationHelper.startVipEffect(holder.ivVip);
            }
        } else {
            // 隐藏VIP图标并停止动画
            holder.ivVip.setVisibility(View.GONE);
            // Stops animations left running on a reused holder from an earlier VIP row.
            IconAnimationHelper.stopAllEffects(holder.ivVip);
        }

        // 个人资料来源标识
        updateSourceIcon(holder, model);

        // The 4.6 dp default applies unless the contact config returns something other than -1.
        int radius = ScreenUtil.dip2px(4.6f);
        int adapterRadius = TUIContactConfigClassic.getContactAvatarRadius();
        if (adapterRadius != -1) {
            radius = adapterRadius;
        }
        holder.avatar.setRadius(radius);
        GlideEngine.loadUserIcon(holder.avatar, model.getAvatarUrl(), radius);

       // The listener captures the position and item at bind time. After removeItem,
       // notifyItemRangeChanged rebinds later rows, so their positions stay current.
       holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(position, model);
                }
            }
        });

        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveClickListener != null) {
                    mOnRemoveClickListener.onRemoveClick(position, model);
                }
            }
        });
    }

    private void updateSourceIcon(ViewHolder holder, ContactItemBean item) {
        // Does nothing when the layout lacks the source icon view.
        if (holder.sourceIcon == null) return;
        int iconRes = ProfileSourceUtil.getProfileSourceIconRes(item.getSource());
        // Groups never show the icon, and neither does a source that maps to resource 0.
        boolean showIcon = !item.isGroup() && iconRes != 0;
        holder.sourceIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (!showIcon) return;
        holder.sourceIcon.setImageResource(iconRes);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder != null) {
            // Cancels any pending avatar load and drops the old image, so a recycled row never
            // shows the wrong face.
            GlideEngine.clear(holder.avatar);
            holder.avatar.setImageResource(0);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Out-of-range positions are ignored. The item also leaves the snapshot (its first equal
     * element), so a later filter does not bring it back.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            ContactItemBean removed = mData.remove(position);
            if (mOriginalData != null && removed != null) {
                mOriginalData.remove(removed);
            }
            notifyItemRemoved(position);
            // Rebinds rows from the removed position on, so their click listeners get updated
            // positions.
            notifyItemRangeChanged(position, mData.size());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ShadeImageView avatar;
        TextView tvName;
        View content;
        TextView tvType;
       TextView btnRemove;
        View line;
        ImageView ivVip;
        android.widget.ImageView sourceIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up under the id tvCity.
            tvName = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.tvCity);
            tvType = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.tvType);
            avatar = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.ivAvatar);
            btnRemove = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.btnRemove);
            content = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.blacklist_contact_item);
            line = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.view_line);
            ivVip = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.ivVip);
            sourceIcon = itemView.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.iv_source_icon);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the position at bind time and the bound contact when the row body is tapped.
         */
        void onItemClick(int position, ContactItemBean contact);
    }

    public interface OnRemoveClickListener {
        /**
         * Receives the position at bind time and the bound contact when the remove button is
         * tapped. The adapter does not remove anything itself.
         */
        void onRemoveClick(int position, ContactItemBean contact);
    }
}
