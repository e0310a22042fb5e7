/*
 * Lists the signed-in user's groups in three sections (groups they own, groups they administer,
 * and all others), with one search box that filters all three at once. On each onResume a
 * ContactPresenter is built, and its data-source callback feeds categorizeGroups. That method
 * applies cached remarks, splits the beans by role into the three master lists and redraws. It
 * then asks the IM SDK, one group at a time, for the user's own member record and writes any
 * remark found there into the bean's name card, redrawing again. applyGroupFilter is the single
 * redraw path: it filters the master lists by currentSearchKeyword and passes fresh lists to the
 * three adapters.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TUIUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ClassicUIUtils;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.welvozo.common.util.GroupRemarkCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupListActivity extends BaseLightActivity {

    private static final String TAG = "GroupListActivity";

    private TitleBarLayout mTitleBar;

    // 三个区域的布局
    private LinearLayout sectionMyCreated;
    private LinearLayout sectionMyManaged;
    private LinearLayout sectionOther;

    // 三个区域的RecyclerView
    private RecyclerView rvMyCreated;
    private RecyclerView rvMyManaged;
    private RecyclerView rvOther;

    // Adapter
    private GroupAdapter myCreatedAdapter;
    private GroupAdapter myManagedAdapter;
    private GroupAdapter otherAdapter;

    private TextView tvEmpty;
    private EditText edtGroupSearch;
    private ImageView ivGroupSearchClear;

    private ContactPresenter presenter;

    private String currentUserId;
    /**
     * Trimmed search text, where empty means no filter; the TextWatcher writes it and every redraw
     * reads it.
     */
    private String currentSearchKeyword = "";
    /**
     * Unfiltered master lists rebuilt by categorizeGroups. They hold the same bean objects as the
     * presenter's data source, so name-card updates made on those beans later show up here without
     * categorizing again.
     */
    private final List<ContactItemBean> allMyCreatedList = new ArrayList<>();
    private final List<ContactItemBean> allMyManagedList = new ArrayList<>();
    private final List<ContactItemBean> allOtherList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_list_categorized_activity);
        currentUserId = V2TIMManager.getInstance().getLoginUser();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the screen returns to the front so new groups and role changes are
        // picked up; a new presenter and listener are created on every call.
        loadDataSource();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void init() {
        // The views must exist before initListener attaches to the search box and the clear icon.
        initView();

        initListener();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.group_list_titlebar);

        mTitleBar.setTitle(getResources().getString(R.string.group), ITitleBarLayout.Position.LEFT);
        mTitleBar.setOnLeftClickListener(v -> finish());

        // 初始化三个区域的视图
        sectionMyCreated = findViewById(R.id.section_my_created);
        sectionMyManaged = findViewById(R.id.section_my_managed);
        sectionOther = findViewById(R.id.section_other);

        rvMyCreated = findViewById(R.id.rv_my_created);
        rvMyManaged = findViewById(R.id.rv_my_managed);
        rvOther = findViewById(R.id.rv_other);

        tvEmpty = findViewById(R.id.tv_empty);
        edtGroupSearch = findViewById(R.id.edt_group_search);
        ivGroupSearchClear = findViewById(R.id.iv_group_search_clear);

        // 初始化Adapter
        myCreatedAdapter = new GroupAdapter();
        myManagedAdapter = new GroupAdapter();
        otherAdapter = new GroupAdapter();

        // 设置RecyclerView
        rvMyCreated.setLayoutManager(new LinearLayoutManager(this));
        rvMyCreated.setAdapter(myCreatedAdapter);

        rvMyManaged.setLayoutManager(new LinearLayoutManager(this));
        rvMyManaged.setAdapter(myManagedAdapter);

        rvOther.setLayoutManager(new LinearLayoutManager(this));
        rvOther.setAdapter(otherAdapter);
    }

    private void initListener() {
        edtGroupSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a keyword of only spaces counts as empty: it hides the clear icon
                // and shows every group.
                currentSearchKeyword = s == null ? "" : s.toString().trim();
                ivGroupSearchClear.setVisibility(TextUtils.isEmpty(currentSearchKeyword) ? View.GONE : View.VISIBLE);
                applyGroupFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting empty text fires onTextChanged, which resets the keyword and redraws, so no
        // separate refresh is needed here.
        ivGroupSearchClear.setOnClickListener(v -> edtGroupSearch.setText(""));
    }

    /**
     * Results arrive through onDataSourceChanged; categorizeGroups posts its redraw with
     * runOnUiThread, so the thread the callback runs on does not matter.
     */
    public void loadDataSource() {
        presenter = new ContactPresenter();
        presenter.setFriendListListener();

        presenter.setContactListView(new IContactListView() {
            @Override
            public void onDataSourceChanged(List<ContactItemBean> dataSource) {
                categorizeGroups(dataSource);
            }

            @Override
            public void onDataChanged(ContactItemBean bean) {
            }
        });

        // 加载群聊数据源
        presenter.loadDataSource(3);
    }

    /**
     * The keyword must already be lowercase, since only the source is lowercased here; a null or
     * empty source never matches.
     */
    private boolean containsIgnoreCase(String source, String keyword) {
        return !TextUtils.isEmpty(source) && source.toLowerCase().contains(keyword);
    }

    /**
     * Always returns a new list, even when there is no keyword, so an adapter never holds a master
     * list itself and a later clear/addAll on that list cannot change rows under it.
     */
    private List<ContactItemBean> filterGroups(List<ContactItemBean> sourceList, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return new ArrayList<>(sourceList);
        }
        String lowerCaseKeyword = keyword.toLowerCase();
        List<ContactItemBean> result = new ArrayList<>();
        // A bean is kept if any of nickname, name card, remark, display name or ID contains the
        // keyword; for example "ops" keeps a group whose name card is "DevOps".
        for (ContactItemBean bean : sourceList) {
            if (matchesGroup(bean, lowerCaseKeyword)) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Runs on the UI thread: the TextWatcher calls it directly, and the data callbacks post it
     * through runOnUiThread.
     */
    private void applyGroupFilter() {
        List<ContactItemBean> filteredMyCreatedList = filterGroups(allMyCreatedList, currentSearchKeyword);
        List<ContactItemBean> filteredMyManagedList = filterGroups(allMyManagedList, currentSearchKeyword);
        List<ContactItemBean> filteredOtherList = filterGroups(allOtherList, currentSearchKeyword);

        updateSection(sectionMyCreated, rvMyCreated, myCreatedAdapter, filteredMyCreatedList);
        updateSection(sectionMyManaged, rvMyManaged, myManagedAdapter, filteredMyManagedList);
        updateSection(sectionOther, rvOther, otherAdapter, filteredOtherList);

        // The empty label is shown only when all three filtered sections are empty; its text
        // separates having no groups at all from a search with no hits.
        boolean isEmpty = filteredMyCreatedList.isEmpty()
                && filteredMyManagedList.isEmpty()
                && filteredOtherList.isEmpty();
        tvEmpty.setText(TextUtils.isEmpty(currentSearchKeyword) ? getString(R.string.contact_no_group) : "未搜索到相关群聊");
        tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Group IDs starting with this prefix get the community badge and badge colour in the adapter.
     */
    private static final String COMMUNITY_GROUP_ID_PREFIX = "@TGS#_";

    /**
     * Compared against ContactItemBean.getGroupRole() in categorizeGroups.
     */
    private static final int ROLE_MEMBER = 200;
    private static final int ROLE_ADMIN = 300;
    private static final int ROLE_OWNER = 400;

    private boolean isCommunityGroup(String groupId) {
        return !TextUtils.isEmpty(groupId) && groupId.startsWith(COMMUNITY_GROUP_ID_PREFIX);
    }

    /**
     * 根据当前用户在群中的角色对群聊进行分类
     */
    private void categorizeGroups(List<ContactItemBean> dataSource) {
        List<ContactItemBean> myCreatedList = new ArrayList<>();
        List<ContactItemBean> myManagedList = new ArrayList<>();
        List<ContactItemBean> otherList = new ArrayList<>();

        // A null data source leaves the master lists and the screen as they were.
        if (dataSource != null) {
            ArrayList<String> groupIdList = new ArrayList<>();

            for (ContactItemBean bean : dataSource) {
                // 添加到群ID列表用于获取备注
                groupIdList.add(bean.getId());

                // 从本地缓存获取群备注
                String cachedRemark = GroupRemarkCache.getGroupRemark(bean.getId());
                // A locally cached remark replaces whatever name card the bean carried, before any
                // server value is fetched.
                if (cachedRemark != null) {
                    bean.setNameCard(cachedRemark);
                }

                // Owners go to the first section and admins to the second; ROLE_MEMBER and any
                // other role value fall into the third.
                int groupRole = bean.getGroupRole();
                if (groupRole == ROLE_OWNER) {
                    myCreatedList.add(bean);
                } else if (groupRole == ROLE_ADMIN) {
                    myManagedList.add(bean);
                } else {
                    otherList.add(bean);
                }
            }

            // The master lists are replaced only after the full pass, so a half-built split is
            // never drawn.
            allMyCreatedList.clear();
            allMyCreatedList.addAll(myCreatedList);
            allMyManagedList.clear();
            allMyManagedList.addAll(myManagedList);
            allOtherList.clear();
            allOtherList.addAll(otherList);

            // Draws once right away with cached remarks; refreshGroupRemarks then redraws as each
            // server reply arrives.
            runOnUiThread(this::applyGroupFilter);

            // 批量获取群备注
            if (!groupIdList.isEmpty()) {
                // Skipped for an empty source, so no SDK requests are sent.
                refreshGroupRemarks(groupIdList, dataSource);
            }
        }
    }

    private boolean matchesGroup(ContactItemBean bean, String lowerCaseKeyword) {
        return containsIgnoreCase(bean.getNickName(), lowerCaseKeyword)
                || containsIgnoreCase(bean.getNameCard(), lowerCaseKeyword)
                || containsIgnoreCase(bean.getRemark(), lowerCaseKeyword)
                || containsIgnoreCase(bean.getDisplayName(), lowerCaseKeyword)
                || containsIgnoreCase(bean.getId(), lowerCaseKeyword);
    }

    /**
     * 刷新所有群的备注信息
     * 通过 getGroupMembersInfo 获取当前用户在群里的 customInfo，从中读取自己设置的群备注
     * 注意：查询的是当前用户自己的信息，而不是查询群的资料
     */
    private void refreshGroupRemarks(ArrayList<String> groupIdList, List<ContactItemBean> dataSource) {
        // With no logged-in user there is no member record to query, so names keep only their
        // cached remarks.
        String userId = TUILogin.getLoginUser();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // 构建用户 ID 列表（只查询当前用户自己的信息）
        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);

        // 遍历所有群，查询当前用户在群里的信息
        for (String groupId : groupIdList) {
            // One request per group; the replies arrive independently, and each one triggers its
            // own full redraw.
            V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, userIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupMemberFullInfo> memberFullInfos) {
                    if (memberFullInfos == null || memberFullInfos.isEmpty()) {
                        return;
                    }

                    // Only the current user was requested, so the first entry is that user's own
                    // member record.
                    V2TIMGroupMemberFullInfo memberInfo = memberFullInfos.get(0);
                    String groupRemark = null;

                    // 从 customInfo 中获取群备注（这是当前用户自己设置的群备注）
                    Map<String, byte[]> customInfo = memberInfo.getCustomInfo();
                    // The remark is read from the "GroupRemark" custom-info key and decoded with
                    // the platform default charset; an empty byte array counts as no remark.
                    if (customInfo != null && customInfo.containsKey("GroupRemark")) {
                        byte[] remarkBytes = customInfo.get("GroupRemark");
                        if (remarkBytes != null && remarkBytes.length > 0) {
                            groupRemark = new String(remarkBytes);
                        }
                    }

                    // 更新数据源
                    // 优先使用本地缓存中的备注
                    String cachedRemark = GroupRemarkCache.getGroupRemark(groupId);
                    // The local cache wins over the server value; if neither exists, the name card
                    // becomes null, which drops the remark suffix from the row.
                    String finalRemark = cachedRemark != null ? cachedRemark : groupRemark;

                    // Copied into an effectively final local so the lambda below can capture it.
                    String finalGroupRemark = finalRemark;
                    runOnUiThread(() -> {
                        // Updates the bean in the passed data source; the master lists hold the
                        // same objects, so applyGroupFilter sees the new name card.
                        for (ContactItemBean bean : dataSource) {
                            if (TextUtils.equals(bean.getId(), groupId)) {
                                // 只设置 nameCard 字段，不设置 remark 字段
                                bean.setNameCard(finalGroupRemark);
                                break;
                            }
                        }
                        applyGroupFilter();
                    });
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
    }

    /**
     * 更新区域显示状态和数据
     */
    private void updateSection(LinearLayout section, RecyclerView rv, GroupAdapter adapter, List<ContactItemBean> data) {
        // An empty list is still handed to the adapter so rows from the previous filter do not
        // stay behind in a hidden section.
        if (data.isEmpty()) {
            section.setVisibility(View.GONE);
            adapter.setData(data); // 确保清空数据
        } else {
            section.setVisibility(View.VISIBLE);
            adapter.setData(data);
        }
    }

    /**
     * 群聊Adapter
     */
    public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

        /**
         * Replaced as a whole by setData; starts empty so getItemCount is zero before the first
         * redraw.
         */
        private List<ContactItemBean> mData = new ArrayList<>();

        private GroupAdapter() {
        }

        /**
         * Keeps the given list by reference and redraws every row; callers pass the fresh lists
         * returned by filterGroups.
         */
        public void setData(List<ContactItemBean> list) {
            mData = list;
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_group_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ContactItemBean data = mData.get(position);

            // 构建显示名称：群名称（群备注）
            String groupName = data.getNickName();
            // The title falls back from nickname to display name to group ID, so a row is never
            // blank.
            if (TextUtils.isEmpty(groupName)) {
                groupName = data.getDisplayName();
            }
            if (TextUtils.isEmpty(groupName)) {
                groupName = data.getId();
            }

            String groupRemark = data.getNameCard();
            // Example: name "Team" with remark "Ops" gives "Team（Ops）"; both spans cover indexes 4
            // to 9, so the full-width brackets are grey and small as well as the remark.
            if (!TextUtils.isEmpty(groupRemark)) {
                // 有备注：显示群名称（群备注）
                // 先构建完整字符串，再创建 SpannableString
                String fullText = groupName + "（" + groupRemark + "）";
                SpannableString spannableString = new SpannableString(fullText);

                // 群备注部分使用灰色
                int remarkColorStart = groupName.length();
                int remarkColorEnd = fullText.length();
                int color999999 = ContextCompat.getColor(holder.itemView.getContext(), com.welvozo.common.R.color.color_999999);
                spannableString.setSpan(
                        new ForegroundColorSpan(color999999),
                        remarkColorStart,
                        remarkColorEnd,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // 设置群备注字体大小为 12sp
                float scaledDensity = holder.itemView.getContext().getResources().getDisplayMetrics().scaledDensity;
                // Converts 12sp to pixels by hand; with a scaledDensity of 2.0 this gives 24px.
                int textSize12sp = (int) (12 * scaledDensity);
                spannableString.setSpan(
                        new AbsoluteSizeSpan(textSize12sp),
                        remarkColorStart,
                        remarkColorEnd,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                holder.tvName.setText(spannableString);
            } else {
                // 无群备注：只显示群名称
                holder.tvName.setText(groupName);
            }

            int cornerRadius = ScreenUtil.dip2px(4.6f);
            // The default icon depends on the group type and is passed to GlideEngine as the
            // fallback image for the avatar URL.
            int defaultGroupIcon = TUIUtil.getDefaultGroupIconResIDByGroupType(holder.itemView.getContext(), data.getGroupType());
            GlideEngine.loadUserIcon(holder.ivAvatar, data.getAvatarUrl(), defaultGroupIcon, cornerRadius);
            boolean isCommunity = isCommunityGroup(data.getId());
            holder.tvGroupTypeBadge.setText(isCommunity ? R.string.contact_community_avatar_badge : R.string.contact_group_avatar_badge);
            holder.tvGroupTypeBadge.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), isCommunity ? R.color.contact_community_avatar_badge_text : R.color.contact_group_avatar_badge_text));

            // 保存群名称用于点击事件
            final String finalGroupName = groupName;

            // groupRemark is captured at bind time, so a later remark change reaches the chat
            // title only after the row is bound again.
            holder.itemView.setOnClickListener(v -> {
                // 点击跳转到聊天界面时，使用群备注（如果有）
                String chatNickName = TextUtils.isEmpty(groupRemark) ? finalGroupName : groupRemark;
                ClassicUIUtils.startChatActivity(data.getId(), 2, chatNickName, data.getGroupType());
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ShadeImageView ivAvatar;
            TextView tvGroupTypeBadge;
            TextView tvName;

            /**
             * Looks up the avatar, badge and name views once per inflated row so onBindViewHolder
             * can reuse them.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                tvName = itemView.findViewById(R.id.tv_name);
                tvGroupTypeBadge = itemView.findViewById(R.id.tv_group_type_badge);
            }
        }
    }
}
