/*
 * Shows the management screen for one group, taken from the GroupProfileBean intent extra, and
 * runs it in one of two modes chosen once from the group ID. Ordinary groups get all-mute, a
 * muted-member list, member hide/protect switches and a member-group upgrade row. Notification
 * groups get community validity, renewal and allow-search rows instead. Both modes load
 * join-message times and group tags from the HTTP group-setting endpoint, while mute state and the
 * hide/protect flags come from the presenter and the IM SDK. Each switch change is sent to the
 * server and rolled back if the call fails, and several boolean flags stop the switch listeners
 * from firing when the code itself calls setChecked. Sub-pages for renewal, pay password, join
 * message, tags and member picking report back through onActivityResult, which continues the
 * pending flow for each request code.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicontact.presenter.GroupManagerPresenter;
import com.welvozo.common.base.ImBaseActivity;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.component.bean.CommunityValidTimeBean;
import com.welvozo.common.component.bean.GroupSettingBean;
import com.welvozo.common.component.bean.GroupSuperValidTimeBean;
import com.welvozo.common.component.dialog.CustomDialog;
import com.welvozo.common.component.dialog.TUIKitDialog;
import com.welvozo.common.component.viewmodel.ImViewModel;
import com.welvozo.common.constanst.Constant;
import com.welvozo.common.util.CustomDialogUtils;
import com.welvozo.common.util.OnPwdChangeListener;
import com.welvozo.common.util.UserManager;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.IMNetApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Almost all state lives in fields that network callbacks read and write, so any change here must
 * keep each guard flag set and cleared in matching pairs around the work it protects.
 */
public class ManageGroupActivity extends ImBaseActivity {
    private static final String TAG = "ManageGroupActivity";

    /**
     * Request codes tell apart the sub-pages started for a result. The add-mute-member picker uses
     * the literal 1 instead of a constant, so any new code must avoid 1 as well as these values.
     */
    private static final int REQUEST_GROUP_MEMBER_RENEW = 1002;
    private static final int REQUEST_SET_PAY_PASSWORD = 1003;
    private static final int REQUEST_JOIN_MESSAGE_SETTING = 1004;
    private static final int REQUEST_GROUP_TAG_SETTING = 1005;
    private static final int REQUEST_SET_COMMUNITY_PAY_PASSWORD = 1006;

    private TitleBarLayout titleBarLayout;
    private LineControllerView setManagerView;
    private LineControllerView communityValidTimeView;
    private LineControllerView communityAllowSearchView;
    private LineControllerView muteAllView;
    private LineControllerView groupUpgradeSuper;
    private LineControllerView memberHideView;
    private LineControllerView memberProtectView;
    private LineControllerView groupTagsView;
    private LineControllerView joinMessageView;
    private LineControllerView joinMessageTimeEnabledView;
    private LineControllerView joinMessageTimesView;
    private TextView muteTipView;
    private View addMuteMemberView;
    private TextView addMuteMemberText;
    private RecyclerView mutedList;

    /**
     * Precondition: the intent must carry this extra. onCreate and most handlers read it without
     * checking for null.
     */
    private GroupProfileBean groupProfileBean;
    private MutedMemberAdapter mutedMemberAdapter;

    private GroupManagerPresenter presenter;

    private CustomDialog upgradeDialog;

    /**
     * Kept only so it can be handed to the editing page, and replaced by that page's result. The
     * row itself is cleared rather than showing this text.
     */
    private String joinMessage = "";
    private boolean joinMessageTimeEnabled = false;
    /**
     * Holds up to three non-empty time strings, either received from the backend or written by the
     * picker in two-digit hour:minute form. It is replaced only by a successful load or save,
     * never by an unsaved dialog draft.
     */
    private final List<String> joinMessageTimes = new ArrayList<>();
    /**
     * Holds up to three non-empty tag names from the last group-setting load. They are shown
     * joined in the tags row.
     */
    private final List<String> groupTagNames = new ArrayList<>();

    // Guard flag to prevent onCheckedChanged from triggering during initialization
    private boolean isLoadingSettings = false;
    /**
     * Last allow-search value applied to the switch. It is used to restore the switch when an
     * update fails or when the user toggles during an update.
     */
    private boolean allowSearch = false;
    /**
     * Becomes true only after a load returned an allowSearch value. While it is false, tapping the
     * row retries the load.
     */
    private boolean allowSearchLoaded = false;
    /**
     * Set while a load that includes allow-search is in flight, so repeated calls do not queue
     * duplicate requests.
     */
    private boolean isLoadingAllowSearch = false;
    /**
     * Set around each programmatic setChecked on the allow-search switch, so the switch listener
     * ignores the callback that call causes.
     */
    private boolean isApplyingAllowSearch = false;
    /**
     * Set while an allow-search update request is pending. During that time loads leave the switch
     * alone and new user toggles snap back.
     */
    private boolean isUpdatingAllowSearch = false;
    private ImViewModel viewModel;
    /**
     * Records that the upgrade flow sent the user off to set a pay password, so a successful
     * return continues to the password dialog. onActivityResult clears it on any result for that
     * request.
     */
    private boolean pendingUpgradeAction = false;

    /**
     * Same role as pendingUpgradeAction, for the community renewal flow and
     * REQUEST_SET_COMMUNITY_PAY_PASSWORD.
     */
    private boolean pendingCommunityRenewAction = false;
    /**
     * True while a renewal request is in flight. It blocks further renewals, and canRenewCommunity
     * returns false while it is set.
     */
    private boolean communityRenewing = false;
    /**
     * Stops validity loads from overlapping. Row taps are also ignored until the current load
     * ends.
     */
    private boolean communityValidTimeLoading = false;
    /**
     * Turned on while applyAllMuteStatus sets the switch, so syncing from the server or reverting
     * does not send another muteAll request through the listener.
     */
    private boolean isUpdatingAllMuteStatus = false;
    /**
     * Fixed in onCreate from the group ID prefix. It selects which rows are visible and which
     * handlers act for the whole life of the activity.
     */
    private boolean isNotificationGroup = false;
    /**
     * Last successful validity response. It is kept across failed reloads, so the row keeps
     * showing the previous value instead of unknown.
     */
    private CommunityValidTimeBean communityValidTimeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);

        presenter = new GroupManagerPresenter();
        titleBarLayout = findViewById(R.id.group_manage_title_bar);
        setManagerView = findViewById(R.id.group_manage_set_manager);
        communityValidTimeView = findViewById(R.id.community_valid_time);
        communityAllowSearchView = findViewById(R.id.community_allow_search);
        muteAllView = findViewById(R.id.group_manage_mute_all);
        groupUpgradeSuper = findViewById(R.id.group_upgrade_super);
        memberHideView = findViewById(R.id.group_member_hide);
        memberProtectView = findViewById(R.id.group_member_protect);
        groupTagsView = findViewById(R.id.group_tags_bar);
        joinMessageView = findViewById(R.id.group_join_message);
        joinMessageTimeEnabledView = findViewById(R.id.group_join_message_time_enabled);
        joinMessageTimesView = findViewById(R.id.group_join_message_times);
        muteTipView = findViewById(R.id.group_manage_mute_tip);
        addMuteMemberView = findViewById(R.id.group_manage_add_mute_member);
        addMuteMemberText = findViewById(R.id.group_manage_add_mute_member_text);
        mutedList = findViewById(R.id.group_manage_muted_member_list);
        mutedList.setLayoutManager(new CustomLinearLayoutManager(this));
        mutedMemberAdapter = new MutedMemberAdapter();
        mutedList.setAdapter(mutedMemberAdapter);
        // The bean must be read before isNotificationGroup is computed, and that flag must be set
        // before applyAllMuteStatus, applyCommunityManageCopy and setClickListener, which all
        // branch on it.
        groupProfileBean = (GroupProfileBean) getIntent().getSerializableExtra("groupProfileBean");
        isNotificationGroup = isNotificationGroup(groupProfileBean != null ? groupProfileBean.getGroupID() : null);
        // Seeds the switch and the muted-list visibility from the passed-in bean.
        // refreshAllMuteStatus may later overwrite this with the server value.
        applyAllMuteStatus(groupProfileBean.isAllMuted());
        // Non-managers don't see the tags row at all. Its click handler also checks canManage, so
        // hiding it is not the only guard.
        if (!groupProfileBean.canManage()) {
            groupTagsView.setVisibility(View.GONE);
        }
        titleBarLayout.setTitle(getString(isNotificationGroup
                        ? R.string.community_manage_title : R.string.group_manager),
                ITitleBarLayout.Position.MIDDLE);
        applyCommunityManageCopy();
        setClickListener();
        // Notification groups skip the all-mute, muted-member and hide/protect loads. Their
        // validity is loaded from onResume instead, which also runs on first start.
        if (isNotificationGroup) {
            applyNotificationGroupVisibility();
        } else {
            refreshAllMuteStatus();
            loadMutedMember();
            loadGroupSettings();
        }
        // Passing true also loads the allow-search switch for notification groups. Ordinary groups
        // use the same call only for join-message times and tags.
        loadJoinMessageSetting(true);

        // The view model must exist before refreshMemberGroupEntry below, which calls it. The
        // observer registered in initViewModel hides the progress that call shows.
        viewModel = createViewModel(ImViewModel.class);
        initViewModel();

        // Only the owner of an ordinary group sees the member-group row. Its content starts as the
        // not-opened text until the valid-time result arrives.
        groupUpgradeSuper.setVisibility((groupProfileBean).isOwner() && !isNotificationGroup
                ? View.VISIBLE : View.GONE);
        groupUpgradeSuper.setCanNav(true);
        groupUpgradeSuper.setContent(getString(R.string.member_group_not_opened));
        refreshMemberGroupEntry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns, so changes made on other pages show up. For
        // ordinary groups this repeats the request onCreate already made on first start, and
        // refreshMemberGroupEntry returns at once for non-owners.
        if (isNotificationGroup) {
            loadCommunityValidTime();
        } else {
            refreshMemberGroupEntry();
        }
    }

    private void initViewModel() {
        // Every valid-time result, including null, hides the progress and redraws the member-group
        // row through updateMemberGroupEntry.
        viewModel.getGroupSuperValidTimeLV().observe(this, bean -> {
            hideProgress();
            updateMemberGroupEntry(bean);
        });
    }

    /**
     * Lists the muted members loaded by loadMutedMember. The list reference is stored as given, so
     * onItemRemoved changes the same list the add-mute picker later reads its preselected IDs
     * from.
     */
    public class MutedMemberAdapter extends RecyclerView.Adapter<MutedMemberAdapter.MutedMemberViewHolder> {
        private List<GroupMemberInfo> groupMemberInfoList;
        /**
         * Reuses the listener interface declared on SetGroupManagerActivity. It is set once from
         * setClickListener and may be null before that.
         */
        private SetGroupManagerActivity.OnItemLongClickListener onItemLongClickListener;

        @NonNull
        @Override
        public MutedMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_manager_item, parent, false);
            return new MutedMemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MutedMemberViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The member object and position captured here are passed on to the long-press
            // listener, which uses the member to cancel the mute and find its row.
            GroupMemberInfo groupMemberInfo = groupMemberInfoList.get(position);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onClick(v, groupMemberInfo, position);
                    }
                    // Returning false leaves the long press unconsumed by this handler.
                    return false;
                }
            });
            String name = groupMemberInfo.getDisplayName();
            holder.managerName.setText(name);
            GlideEngine.loadUserIcon(holder.faceIcon, groupMemberInfo.getFaceUrl());
            // Show mute countdown
            long muteUtil = groupMemberInfo.getMuteUtil();
            // The mute end is compared in seconds, so the millisecond clock is divided by 1000.
            // For example, an end 1000 seconds after now shows the minutes label with 16.
            long now = System.currentTimeMillis() / 1000;
            // A member whose mute end is now or already past shows no countdown, but stays in the
            // list until the next reload.
            if (muteUtil > now) {
                holder.muteTime.setText(formatMuteRemaining(muteUtil - now));
                holder.muteTime.setVisibility(View.VISIBLE);
            } else {
                holder.muteTime.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0, so nothing is drawn before the first load completes.
            return groupMemberInfoList == null || groupMemberInfoList.isEmpty() ? 0 : groupMemberInfoList.size();
        }

        public List<GroupMemberInfo> getGroupMemberInfoList() {
            return groupMemberInfoList;
        }

        public void setGroupMemberInfoList(List<GroupMemberInfo> list) {
            this.groupMemberInfoList = list;
            notifyDataSetChanged();
        }

        /**
         * The index is looked up before removing, so notifyItemRemoved gets the old position.
         * Finding the member relies on GroupMemberInfo equality with the object bound in the row.
         */
        public void onItemRemoved(GroupMemberInfo groupMemberInfo) {
            int position = groupMemberInfoList.indexOf(groupMemberInfo);
            groupMemberInfoList.remove(groupMemberInfo);
            notifyItemRemoved(position);
        }

        public void setOnItemLongClickListener(SetGroupManagerActivity.OnItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        /**
         * Picks the largest whole unit. 90000 seconds gives 1 day, 7200 gives 2 hours, 150 gives 2
         * minutes, and anything under 60 gives the about-to-end label. Integer division truncates,
         * so 172799 seconds still reads as 1 day.
         */
        private String formatMuteRemaining(long seconds) {
            if (seconds >= 86400) {
                return "剩余" + seconds / 86400 + "天";
            } else if (seconds >= 3600) {
                return "剩余" + seconds / 3600 + "小时";
            } else if (seconds >= 60) {
                return "剩余" + seconds / 60 + "分钟";
            }
            return "即将解除";
        }

        public class MutedMemberViewHolder extends RecyclerView.ViewHolder {
            ShadeImageView faceIcon;
            TextView managerName;
            TextView muteTime;

            /**
             * Binds the avatar, name and countdown views from group_manager_item once per holder.
             */
            public MutedMemberViewHolder(@NonNull View itemView) {
                super(itemView);
                this.faceIcon = itemView.findViewById(R.id.group_manager_face);
                this.managerName = itemView.findViewById(R.id.group_manage_name);
                this.muteTime = itemView.findViewById(R.id.group_manage_mute_time);
            }
        }
    }

    /**
     * Replaces the whole adapter list on success. It is also called after each successful
     * individual mute, so muting several members triggers one reload per member.
     */
    private void loadMutedMember() {
        if (isNotificationGroup) {
            return;
        }
        presenter.loadMutedMembers(groupProfileBean.getGroupID(), new IUIKitCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccess(List<GroupMemberInfo> data) {
                mutedMemberAdapter.setGroupMemberInfoList(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errCode + ", " + errMsg);
            }
        });
    }

    /**
     * Joins tag names with a full-width comma, so ["a","b"] becomes a，b. A null or empty list
     * gives an empty string.
     */
    private String formatGroupTagsForInput(List<String> tagNames) {
        if (tagNames == null || tagNames.isEmpty()) {
            return "";
        }

        return TextUtils.join("，", tagNames);
    }

    private void updateGroupTagsContent() {
        if (groupTagsView == null) {
            return;
        }
        // With no tags the join-message placeholder string is shown, otherwise the joined names on
        // a single line.
        groupTagsView.setContent(groupTagNames.isEmpty()
                ? getString(R.string.group_join_message_placeholder)
                : formatGroupTagsForInput(groupTagNames));
        groupTagsView.setSingleLine(true);
    }

    private void applyAllMuteStatus(boolean allMuted) {
        // Writes the value into the shared bean as well, so the mute-all listener's revert path
        // reads the last confirmed state.
        groupProfileBean.setAllMuted(allMuted);
        // The flag pair around setChecked keeps the switch listener from sending muteAll again for
        // a change the code itself makes.
        isUpdatingAllMuteStatus = true;
        muteAllView.setChecked(allMuted);
        isUpdatingAllMuteStatus = false;
        if (isNotificationGroup) {
            addMuteMemberView.setVisibility(View.GONE);
            mutedList.setVisibility(View.GONE);
            return;
        }
        // When every member is muted, the add button and per-member list are hidden. Notification
        // groups hide them in every case.
        addMuteMemberView.setVisibility(allMuted ? View.GONE : View.VISIBLE);
        mutedList.setVisibility(allMuted ? View.GONE : View.VISIBLE);
    }

    private void refreshAllMuteStatus() {
        if (isNotificationGroup) {
            return;
        }
        if (groupProfileBean == null || TextUtils.isEmpty(groupProfileBean.getGroupID())) {
            return;
        }
        // The server value overrides the one from the intent. Errors are ignored, so the bean's
        // value stays.
        presenter.loadGroupAllMuteStatus(groupProfileBean.getGroupID(), new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Boolean.TRUE.equals treats a null result as not muted.
                applyAllMuteStatus(Boolean.TRUE.equals(data));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Reads the hide/protect flags from the group's IM SDK custom info, where the byte value "1"
     * means on and anything else means off. A missing key leaves its switch unchanged.
     */
    private void loadGroupSettings() {
        if (isNotificationGroup) {
            return;
        }

        String groupId = groupProfileBean.getGroupID();
        // isLoadingSettings stays true until every path of the callback clears it, so the
        // setChecked calls below do not echo back to the server as updates.
        isLoadingSettings = true;

        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        if (results == null || results.isEmpty()) {
                            isLoadingSettings = false;
                            return;
                        }
                        V2TIMGroupInfoResult result = results.get(0);
                        // A non-zero result code for the single requested group is treated like an
                        // empty result: nothing is applied.
                        if (result.getResultCode() != 0) {
                            isLoadingSettings = false;
                            return;
                        }
                        V2TIMGroupInfo info = result.getGroupInfo();
                        Map<String, byte[]> customInfo = info.getCustomInfo();
                        if (customInfo != null) {
                            byte[] hideBytes = customInfo.get("MemberHide");
                            if (hideBytes != null) {
                                // The bytes are decoded with the platform default charset before
                                // comparing with "1".
                                boolean isHide = "1".equals(new String(hideBytes));
                                memberHideView.setChecked(isHide);
                            }
                            byte[] protectBytes = customInfo.get("MemberProtect");
                            if (protectBytes != null) {
                                boolean isProtect = "1".equals(new String(protectBytes));
                                memberProtectView.setChecked(isProtect);
                            }

                        }
                        isLoadingSettings = false;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        isLoadingSettings = false;
                    }
                });
    }

    /**
     * Fetches the group setting over HTTP and refreshes the join-message times, the tags and, when
     * loadAllowSearch is true for a notification group, the allow-search switch. The tags-page
     * result calls it with false, so that refresh cannot touch the allow-search state or its
     * loading flag.
     */
    private void loadJoinMessageSetting(boolean loadAllowSearch) {
        // Only the allow-search load is deduplicated. A second call while one is pending returns
        // before sending any request.
        if (isNotificationGroup && loadAllowSearch) {
            if (isLoadingAllowSearch) {
                return;
            }
            isLoadingAllowSearch = true;
            communityAllowSearchView.setMask(true);
        }
        String groupId = groupProfileBean.getGroupID();
        Net.INSTANCE.create(IMNetApi.class).getGroupSetting(groupId).enqueue(new Callback<BaseResult<GroupSettingBean>>() {
            @Override
            public void onResponse(Call<BaseResult<GroupSettingBean>> call, Response<BaseResult<GroupSettingBean>> response) {
                // The loading flag is cleared before anything else, so after a failure the row tap
                // can retry.
                if (loadAllowSearch) {
                    isLoadingAllowSearch = false;
                }
                if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                    // The failure toast is skipped while an allow-search update is pending,
                    // because that update sets the final switch state itself.
                    if (isNotificationGroup && loadAllowSearch && !isUpdatingAllowSearch) {
                        allowSearchLoaded = false;
                        ToastUtil.toastShortMessage(getString(R.string.community_allow_search_load_failed));
                    }
                    return;
                }

                BaseResult<GroupSettingBean> body = response.body();
                GroupSettingBean setting = body.getData();
                // A null setting or empty join message is stored as an empty string.
                joinMessage = setting != null && !TextUtils.isEmpty(setting.getJoinMessage())
                        ? setting.getJoinMessage() : "";
                // Only an explicit 1 counts as enabled. Null or any other number means off.
                joinMessageTimeEnabled = setting != null && setting.getJoinMessageTimeEnabled() != null
                        && setting.getJoinMessageTimeEnabled() == 1;
                // Both lists are cleared and refilled with at most three non-empty values. For
                // ["08:00","","12:00","18:00","20:00"] the result is 08:00, 12:00, 18:00.
                joinMessageTimes.clear();
                if (setting != null && setting.getJoinMessageTimes() != null) {
                    for (String value : setting.getJoinMessageTimes()) {
                        if (!TextUtils.isEmpty(value)) {
                            joinMessageTimes.add(value);
                            if (joinMessageTimes.size() >= 3) {
                                break;
                            }
                        }
                    }
                }
                groupTagNames.clear();
                if (setting != null && setting.getTagNames() != null) {
                    for (String tagName : setting.getTagNames()) {
                        if (!TextUtils.isEmpty(tagName)) {
                            groupTagNames.add(tagName);
                            if (groupTagNames.size() >= 3) {
                                break;
                            }
                        }
                    }
                }
                // The switch is unmasked only when the response carries allowSearch. A missing
                // value leaves it masked with allowSearchLoaded false, so a row tap retries.
                if (isNotificationGroup && loadAllowSearch && !isUpdatingAllowSearch) {
                    if (setting != null && setting.getAllowSearch() != null) {
                        allowSearchLoaded = true;
                        applyAllowSearchState(setting.getAllowSearch() == 1);
                        communityAllowSearchView.setMask(false);
                    } else {
                        allowSearchLoaded = false;
                        ToastUtil.toastShortMessage(getString(R.string.community_allow_search_load_failed));
                    }
                }
                // The three rows are redrawn on every successful response, in both modes.
                updateJoinMessageContent();
                updateJoinMessageTimeContent();
                updateGroupTagsContent();
            }

            @Override
            public void onFailure(Call<BaseResult<GroupSettingBean>> call, Throwable t) {
                if (loadAllowSearch) {
                    isLoadingAllowSearch = false;
                }
                if (isNotificationGroup && loadAllowSearch && !isUpdatingAllowSearch) {
                    allowSearchLoaded = false;
                    ToastUtil.toastShortMessage(getString(R.string.community_allow_search_load_failed));
                }
            }
        });
    }

    /**
     * Clears the row content and keeps it single-line. The stored joinMessage is used only when
     * opening the editing page.
     */
    private void updateJoinMessageContent() {
        if (joinMessageView == null) {
            return;
        }

        joinMessageView.setContent("");
        joinMessageView.setSingleLine(true);
    }

    /**
     * Converts each non-empty entry and separates the results with an enumeration comma. An empty
     * or all-blank list gives the placeholder.
     */
    private String formatJoinMessageTimesForDisplay(List<String> times) {
        if (times == null || times.isEmpty()) {
            return getString(R.string.group_join_message_placeholder);
        }

        StringBuilder result = new StringBuilder();
        for (String time : times) {
            if (TextUtils.isEmpty(time)) {
                continue;
            }
            if (result.length() > 0) {
                result.append("、");
            }
            result.append(formatJoinMessageTimeForDisplay(time));
        }
        return result.length() == 0 ? getString(R.string.group_join_message_placeholder) : result.toString();
    }

    /**
     * Turns hour:minute into a display form with hour and minute markers and drops the hour's
     * leading zero. For example, 08:05 becomes 8, the hour marker, 05 and the minute marker. A
     * value without exactly one colon, or with a non-numeric hour, comes back unchanged.
     */
    private String formatJoinMessageTimeForDisplay(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return time;
        }
        String[] parts = time.split(":");
        if (parts.length != 2) {
            return time;
        }
        try {
            int hour = Integer.parseInt(parts[0]);
            return hour + "点" + parts[1] + "分";
        } catch (NumberFormatException e) {
            return time;
        }
    }

    private void updateJoinMessageTimeContent() {
        if (joinMessageTimeEnabledView == null || joinMessageTimesView == null) {
            return;
        }

        // Saves and restores isLoadingSettings rather than clearing it, so a call made inside
        // another guarded section does not end that section's suppression early.
        boolean wasLoadingSettings = isLoadingSettings;
        isLoadingSettings = true;
        joinMessageTimeEnabledView.setChecked(joinMessageTimeEnabled);
        isLoadingSettings = wasLoadingSettings;

        // The times row is shown whether or not sending at set times is enabled.
        joinMessageTimesView.setVisibility(View.VISIBLE);
        joinMessageTimesView.setContent(formatJoinMessageTimesForDisplay(joinMessageTimes));
        joinMessageTimesView.setSingleLine(true);
    }

    /**
     * Returns true if any stored time is non-empty. updateJoinMessageTimeEnabled uses it to refuse
     * enabling when there are no times.
     */
    private boolean hasJoinMessageTimes() {
        if (joinMessageTimes == null || joinMessageTimes.isEmpty()) {
            return false;
        }
        for (String time : joinMessageTimes) {
            if (!TextUtils.isEmpty(time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wires every row once. It runs from onCreate before any load returns, so the guard flags are
     * what keep the initial setChecked calls from reaching the server.
     */
    private void setClickListener() {
        titleBarLayout.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        muteAllView.setCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isNotificationGroup) {
                    return;
                }
                if (isUpdatingAllMuteStatus) {
                    return;
                }
                // The last confirmed value is captured before the request, so an error can restore
                // it through applyAllMuteStatus, which also mutes this listener during the
                // restore.
                boolean lastAllMuted = groupProfileBean.isAllMuted();
                presenter.muteAll(groupProfileBean.getGroupID(), isChecked, new IUIKitCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // On success the bean, the switch and the list visibility are all synced
                        // to the new value.
                        applyAllMuteStatus(isChecked);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errCode + ", " + errMsg);
                        applyAllMuteStatus(lastAllMuted);
                    }
                });
            }
        });
        groupUpgradeSuper.setOnClickListener(v -> {
            if (isNotificationGroup) {
                return;
            }
            // Owner-only entry to the renewal page. A RESULT_OK return refreshes the row in
            // onActivityResult.
            if (groupProfileBean.isOwner()) {
                Intent intent = new Intent(this, GroupVipRenewActivity.class);
                intent.putExtra("groupId", groupProfileBean.getGroupID());
                startActivityForResult(intent, REQUEST_GROUP_MEMBER_RENEW);
            }
        });
        communityValidTimeView.setOnClickListener(v -> {
            // Taps during a load or a renewal are ignored. Otherwise the row is reloaded first,
            // and the renewal dialog opens only if the fresh data still allows renewal.
            if (!isNotificationGroup || communityRenewing || communityValidTimeLoading) {
                return;
            }
            loadCommunityValidTime(true);
        });
        communityAllowSearchView.setCheckListener((buttonView, isChecked) -> {
            // Callbacks caused by applyAllowSearchState are ignored through isApplyingAllowSearch.
            if (!isNotificationGroup || isApplyingAllowSearch) {
                return;
            }
            // While an earlier update is still pending, the user's toggle is undone to the cached
            // value instead of starting another request.
            if (isUpdatingAllowSearch) {
                applyAllowSearchState(allowSearch);
                return;
            }
            updateCommunityAllowSearch(isChecked);
        });
        communityAllowSearchView.setOnClickListener(v -> {
            // If the switch never loaded, a tap on the row retries the load. Once it has loaded,
            // the tap does nothing here.
            if (!isNotificationGroup || allowSearchLoaded || isLoadingAllowSearch) {
                return;
            }
            loadJoinMessageSetting(true);
        });
        setManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AVChatRoom and Work groups get a not-supported toast. Other types open the
                // manager page with the whole bean.
                if (TextUtils.equals(groupProfileBean.getGroupType(), V2TIMManager.GROUP_TYPE_AVCHATROOM) ||
                        TextUtils.equals(groupProfileBean.getGroupType(), V2TIMManager.GROUP_TYPE_WORK)) {
                    ToastUtil.toastShortMessage(getString(R.string.group_not_support_set_manager));
                } else {
                    Intent intent = new Intent(ManageGroupActivity.this, SetGroupManagerActivity.class);
                    intent.putExtra("groupInfo", groupProfileBean);
                    startActivity(intent);
                }
            }
        });

        addMuteMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotificationGroup) {
                    return;
                }
                // The same group-type restriction applies to muting individual members.
                if (TextUtils.equals(groupProfileBean.getGroupType(), V2TIMManager.GROUP_TYPE_AVCHATROOM) ||
                        TextUtils.equals(groupProfileBean.getGroupType(), V2TIMManager.GROUP_TYPE_WORK)) {
                    ToastUtil.toastShortMessage(getString(R.string.group_not_support_mute_member));
                } else {
                    Intent intent = new Intent(ManageGroupActivity.this, GroupMemberActivity.class);
                    intent.putExtra("isSelectMode", true);
                    // Opens the member picker in select mode with filter 4, passing the current
                    // muted IDs as preselected. The result comes back under request code 1 and
                    // leads to showMuteDurationPicker.
                    intent.putExtra("filter", 4);
                    if (mutedMemberAdapter.getGroupMemberInfoList() != null) {
                        ArrayList<String> selectedList = new ArrayList<>();
                        for (GroupMemberInfo info : mutedMemberAdapter.getGroupMemberInfoList()) {
                            selectedList.add(info.getUserId());
                        }
                        intent.putExtra("selectedList", selectedList);
                    }
                    intent.putExtra("groupId", groupProfileBean.getGroupID());
                    startActivityForResult(intent, 1);
                }
            }
        });

        mutedMemberAdapter.setOnItemLongClickListener(new SetGroupManagerActivity.OnItemLongClickListener() {
            @Override
            public void onClick(View view, GroupMemberInfo groupMemberInfo, int position) {
                // Highlight the item to show long-press feedback
                Drawable mBackgroundDrawable = view.getBackground();
                if (mBackgroundDrawable != null) {
                    mBackgroundDrawable.setColorFilter(0x00D9D9D9, PorterDuff.Mode.SRC_IN);
                }

                // Inflate popup menu layout
                View contentView = LayoutInflater.from(ManageGroupActivity.this).inflate(R.layout.group_manager_pop_menu, null);
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup gets a plain background and closes on outside touches; the dismiss
                // listener then removes the long-press tint.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(true);
                // Restore highlight when popup dismisses
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mBackgroundDrawable != null) {
                            mBackgroundDrawable.clearColorFilter();
                        }
                    }
                });
                TextView popText = contentView.findViewById(R.id.pop_text);
                popText.setText(R.string.group_cancel_mute_label);

                popText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before the request is sent. On success only the local
                        // row is removed; the list is not reloaded.
                        popupWindow.dismiss();
                        presenter.cancelMuteGroupMember(groupProfileBean.getGroupID(),
                                groupMemberInfo.getUserId(), new IUIKitCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        mutedMemberAdapter.onItemRemoved(groupMemberInfo);
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        ToastUtil.toastShortMessage(errCode + ", " + errMsg);
                                    }
                                });
                    }
                });
                // Compute popup offsets for positioning
                int offsetX = view.getWidth() / 2;
                int offsetY = -view.getHeight() / 2;
                // The popup height is taken as three 45dp rows. Example: row height 100, y 500 and
                // popHeight 405 px give offsetY -50; since -50 + 405 + 500 + 100 = 955 is past a
                // list bottom of 900, offsetY becomes -455 and the popup opens upward.
                int popHeight = ScreenUtil.dip2px(45) * 3;
                // Show above if popup would overflow the list bottom
                if (offsetY + popHeight + view.getY() + view.getHeight() > mutedList.getBottom()) {
                    offsetY = offsetY - popHeight;
                }
                popupWindow.showAsDropDown(view, offsetX, offsetY, Gravity.CENTER);
            }
        });
        memberHideView.setCheckListener((buttonView, isChecked) -> {
            if (isNotificationGroup) {
                return;
            }
            // Maps checked/unchecked to 1/0 under the key memberHide. That key must match the
            // strings updateGroupSetting and revertSwitch compare against.
            if (isLoadingSettings) return; // Ignore programmatic state changes
            updateGroupSetting("memberHide", isChecked ? 1 : 0);
        });
        memberProtectView.setCheckListener((buttonView, isChecked) -> {
            if (isNotificationGroup) {
                return;
            }
            if (isLoadingSettings) return; // Ignore programmatic state changes
            // Same pattern as the hide switch, under the key memberProtect.
            updateGroupSetting("memberProtect", isChecked ? 1 : 0);
        });
        // One listener serves both the row and its inner view_container, so taps on either open
        // the tags page. Both are also gated by canManage.
        View.OnClickListener groupTagsListener = v -> {
            if (!groupProfileBean.canManage()) {
                return;
            }
            openGroupTagsSettingPage();
        };
        groupTagsView.setCanNav(groupProfileBean.canManage());
        groupTagsView.setClickable(groupProfileBean.canManage());
        groupTagsView.setOnClickListener(groupTagsListener);
        View groupTagsContainer = groupTagsView.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.view_container);
        if (groupTagsContainer != null) {
            groupTagsContainer.setClickable(groupProfileBean.canManage());
            groupTagsContainer.setOnClickListener(groupTagsListener);
        }
        // The join-message row is always navigable, including for non-managers and notification
        // groups.
        View.OnClickListener joinMessageListener = v -> openJoinMessageSettingPage();
        joinMessageView.setCanNav(true);
        joinMessageView.setClickable(true);
        joinMessageView.setOnClickListener(joinMessageListener);
        View joinMessageContainer = joinMessageView.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.view_container);
        if (joinMessageContainer != null) {
            joinMessageContainer.setClickable(true);
            joinMessageContainer.setOnClickListener(joinMessageListener);
        }
        joinMessageTimeEnabledView.setCheckListener((buttonView, isChecked) -> {
            if (isLoadingSettings) {
                return;
            }
            // User changes go through updateJoinMessageTimeEnabled, which may switch the toggle
            // back at once when no times are stored.
            updateJoinMessageTimeEnabled(isChecked);
        });
        // Opens the three-slot time editor, whose save sends the times along with the enabled
        // flag.
        View.OnClickListener joinMessageTimesListener = v -> showJoinMessageTimeDialog();
        joinMessageTimesView.setCanNav(true);
        joinMessageTimesView.setClickable(true);
        joinMessageTimesView.setOnClickListener(joinMessageTimesListener);
        View joinMessageTimesContainer = joinMessageTimesView.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.view_container);
        if (joinMessageTimesContainer != null) {
            joinMessageTimesContainer.setClickable(true);
            joinMessageTimesContainer.setOnClickListener(joinMessageTimesListener);
        }
        // Draws the time rows with their initial empty values before the setting load completes.
        updateJoinMessageTimeContent();
    }

    /**
     * Swaps row labels and tip texts for notification groups only. Ordinary groups keep the
     * layout's texts.
     */
    private void applyCommunityManageCopy() {
        if (!isNotificationGroup) {
            return;
        }
        muteTipView.setText(R.string.community_manage_mute_tip);
        addMuteMemberText.setText(R.string.community_manage_add_mute_member_tip);
        memberHideView.setName(getString(R.string.community_manage_member_hide));
        memberProtectView.setName(getString(R.string.community_manage_member_protect));
        joinMessageView.setName(getString(R.string.community_manage_join_message));
        joinMessageTimeEnabledView.setName(getString(R.string.community_manage_join_message_time_enabled));
    }

    private void applyNotificationGroupVisibility() {
        // Hides the member-management rows and shows the two community rows.
        setManagerView.setVisibility(View.GONE);
        communityValidTimeView.setVisibility(View.VISIBLE);
        communityAllowSearchView.setVisibility(View.VISIBLE);
        // Allow-search starts masked and is unmasked only once a load returns a value or an update
        // finishes.
        communityAllowSearchView.setMask(true);
        groupUpgradeSuper.setVisibility(View.GONE);
        muteAllView.setVisibility(View.GONE);
        if (muteTipView != null) {
            muteTipView.setVisibility(View.GONE);
        }
        addMuteMemberView.setVisibility(View.GONE);
        mutedList.setVisibility(View.GONE);
        memberHideView.setVisibility(View.GONE);
        memberProtectView.setVisibility(View.GONE);
    }

    /**
     * A load without the dialog, as used by onResume and after a successful renewal.
     */
    private void loadCommunityValidTime() {
        loadCommunityValidTime(false);
    }

    /**
     * Loads validity for notification groups only and drops overlapping calls.
     * showRenewDialogAfterLoad is true only for row taps, so a resume never opens the renewal
     * dialog.
     */
    private void loadCommunityValidTime(boolean showRenewDialogAfterLoad) {
        if (!isNotificationGroup || groupProfileBean == null
                || TextUtils.isEmpty(groupProfileBean.getGroupID())) {
            return;
        }
        if (communityValidTimeLoading) {
            return;
        }
        communityValidTimeLoading = true;
        Net.INSTANCE.create(IMNetApi.class)
                .getCommunityValidTime(groupProfileBean.getGroupID())
                .enqueue(new Callback<BaseResult<CommunityValidTimeBean>>() {
                    @Override
                    public void onResponse(Call<BaseResult<CommunityValidTimeBean>> call,
                                           Response<BaseResult<CommunityValidTimeBean>> response) {
                        communityValidTimeLoading = false;
                        BaseResult<CommunityValidTimeBean> body = response.body();
                        // A response counts as success only with an HTTP success, a backend
                        // success and a non-null data object.
                        if (!response.isSuccessful() || !isBackendSuccess(body) || body.getData() == null) {
                            // On failure the earlier result stays on screen if there is one.
                            // Otherwise the row shows unknown and stops taking taps.
                            if (communityValidTimeBean != null) {
                                updateCommunityValidTimeView();
                            } else {
                                communityValidTimeBean = null;
                                communityValidTimeView.setContent(getString(R.string.community_valid_time_unknown));
                                setCommunityValidTimeClickable(false);
                            }
                            // The toast prefers the backend's message and falls back to the
                            // generic load-failed text.
                            ToastUtil.toastShortMessage(body == null || TextUtils.isEmpty(body.getMsg())
                                    ? getString(R.string.community_valid_time_load_failed) : body.getMsg());
                            return;
                        }
                        communityValidTimeBean = body.getData();
                        updateCommunityValidTimeView();
                        // canRenewCommunity is checked against the fresh data, so tapping a group
                        // that can no longer be renewed only refreshes the row.
                        if (showRenewDialogAfterLoad && canRenewCommunity()) {
                            showCommunityRenewConfirmDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResult<CommunityValidTimeBean>> call, Throwable t) {
                        communityValidTimeLoading = false;
                        // Network failure follows the same keep-previous-or-unknown rule as a
                        // failed response.
                        if (communityValidTimeBean != null) {
                            updateCommunityValidTimeView();
                        } else {
                            communityValidTimeBean = null;
                            communityValidTimeView.setContent(getString(R.string.community_valid_time_unknown));
                            setCommunityValidTimeClickable(false);
                        }
                        ToastUtil.toastShortMessage(getString(R.string.community_valid_time_load_failed));
                    }
                });
    }

    /**
     * Chooses the row text in order: billing types 0 and 2 read permanent, otherwise expired equal
     * to 1 reads expired, otherwise the expireTime string, otherwise unknown. For example,
     * billingType 1 with expired 0 and an expire time shows that time string.
     */
    private void updateCommunityValidTimeView() {
        if (communityValidTimeBean == null) {
            communityValidTimeView.setContent(getString(R.string.community_valid_time_unknown));
            setCommunityValidTimeClickable(false);
            return;
        }
        String content;
        int billingType = communityValidTimeBean.getBillingType();
        if (billingType == 0 || billingType == 2) {
            content = getString(R.string.community_valid_time_permanent);
        } else if (communityValidTimeBean.getExpired() == 1) {
            content = getString(R.string.community_valid_time_expired);
        } else if (!TextUtils.isEmpty(communityValidTimeBean.getExpireTime())) {
            content = communityValidTimeBean.getExpireTime();
        } else {
            content = getString(R.string.community_valid_time_unknown);
        }
        communityValidTimeView.setContent(content);
        // The row takes taps only while renewal is possible.
        setCommunityValidTimeClickable(canRenewCommunity());
    }

    private void setCommunityValidTimeClickable(boolean clickable) {
        communityValidTimeView.setCanNav(clickable);
        communityValidTimeView.setClickable(clickable);
    }

    /**
     * Renewal needs a notification group, billing type 1, a non-null and non-negative renewPrice,
     * and no renewal in flight. A price of 0 counts as free renewal.
     */
    private boolean canRenewCommunity() {
        return isNotificationGroup
                && communityValidTimeBean != null
                && communityValidTimeBean.getBillingType() == 1
                && communityValidTimeBean.getRenewPrice() != null
                && communityValidTimeBean.getRenewPrice() >= 0
                && !communityRenewing;
    }

    private void showCommunityRenewConfirmDialog() {
        if (!canRenewCommunity()) {
            return;
        }
        double renewPrice = communityValidTimeBean.getRenewPrice();
        // A price of exactly 0 renews at once with an empty password. Any positive price goes
        // through the pay-password flow.
        boolean free = renewPrice == 0;
        String content = free
                ? getString(R.string.community_renew_free_confirm)
                : getString(R.string.community_renew_paid_confirm, formatCommunityRenewPrice(renewPrice));
        new TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.community_renew_title))
                .setContent(content)
                .setDialogWidth(0.78f)
                .setPositiveButton(getString(R.string.community_renew_confirm_action), v -> {
                    if (free) {
                        renewCommunity("");
                    } else {
                        startCommunityRenewPayPasswordFlow();
                    }
                })
                .setNegativeButton(getString(R.string.community_renew_cancel_action), null)
                .show();
    }

    private String formatCommunityRenewPrice(double renewPrice) {
        // The pattern "0.##" drops trailing zeros and keeps at most two decimals: 12.0 shows 12,
        // 12.5 shows 12.5, 3.456 shows 3.46.
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(renewPrice);
    }

    private void startCommunityRenewPayPasswordFlow() {
        if (!isNotificationGroup || communityRenewing) {
            return;
        }
        UserManager manager = UserManager.INSTANCE;
        // If the local user reports having a pay password, it is asked for directly. Otherwise the
        // pay-password setup page is opened by class name and the pending flag is set for
        // onActivityResult to consume.
        if (manager.getLocalUser() != null && manager.getLocalUser().getHasPayPassword()) {
            showCommunityRenewPayPasswordDialog();
        } else {
            pendingCommunityRenewAction = true;
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.welvozo.lanma.wallet.SetPayPwdActivity");
            intent.putExtra("passwordType", 1);
            try {
                startActivityForResult(intent, REQUEST_SET_COMMUNITY_PAY_PASSWORD);
            } catch (Exception e) {
                // If that page cannot be started, the flag is cleared and a toast is shown, so the
                // flow ends here.
                pendingCommunityRenewAction = false;
                ToastUtil.toastShortMessage("无法打开设置支付密码页面");
            }
        }
    }

    private void showCommunityRenewPayPasswordDialog() {
        if (!isNotificationGroup || communityRenewing) {
            return;
        }
        CustomDialogUtils.Companion.getInstance().showPwdDialog(this, "", new OnPwdChangeListener() {
            @Override
            public void onChange(@NonNull String s, @Nullable Object data) {

            }

            @Override
            public void onPasswordComplete(@NonNull String s, @Nullable Object data) {
                // The entered password is sent as is. renewCommunity repeats the mode and
                // in-flight checks.
                renewCommunity(s);
            }
        });
    }

    private void renewCommunity(String payPassword) {
        if (!isNotificationGroup || communityRenewing || groupProfileBean == null
                || TextUtils.isEmpty(groupProfileBean.getGroupID())) {
            return;
        }
        // communityRenewing is set and the row disabled before the request, so duplicate taps or
        // dialogs during the call return early.
        communityRenewing = true;
        setCommunityValidTimeClickable(false);
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupProfileBean.getGroupID());
        // A null password is sent as an empty string, the same value the free path passes.
        params.put("payPassword", payPassword == null ? "" : payPassword);
        Net.INSTANCE.create(IMNetApi.class).renewCommunity(params)
                .enqueue(new Callback<BaseResult<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                        // Both callbacks clear the flag and hide the progress first. On failure
                        // the row's clickability is worked out again from the unchanged data.
                        communityRenewing = false;
                        hideProgress();
                        BaseResult<Object> body = response.body();
                        if (!response.isSuccessful() || !isBackendSuccess(body)) {
                            setCommunityValidTimeClickable(canRenewCommunity());
                            ToastUtil.toastShortMessage(body == null || TextUtils.isEmpty(body.getMsg())
                                    ? getString(R.string.community_renew_failed) : body.getMsg());
                            return;
                        }
                        ToastUtil.toastShortMessage(body == null || TextUtils.isEmpty(body.getMsg())
                                ? getString(R.string.community_renew_success) : body.getMsg());
                        // After a successful renewal, validity is reloaded without reopening the
                        // dialog.
                        loadCommunityValidTime();
                    }

                    @Override
                    public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                        communityRenewing = false;
                        hideProgress();
                        setCommunityValidTimeClickable(canRenewCommunity());
                        ToastUtil.toastShortMessage(getString(R.string.community_renew_failed));
                    }
                });
    }

    private boolean isNotificationGroup(String groupId) {
        // True only for a non-empty ID that begins with this fixed prefix. Null or empty gives
        // false.
        return !TextUtils.isEmpty(groupId) && groupId.startsWith("@TGS#_");
    }

    private void updateJoinMessageTimeEnabled(boolean enabled) {
        // Enabling with no stored times is refused locally: the flag is forced false, the switch
        // redrawn and a toast shown, with no request sent.
        if (enabled && !hasJoinMessageTimes()) {
            joinMessageTimeEnabled = false;
            updateJoinMessageTimeContent();
            ToastUtil.toastShortMessage(getString(R.string.group_join_message_time_required));
            return;
        }
        // Otherwise the new value is shown first and the old one is restored if the call fails.
        // The request also resends a copy of the current times list.
        boolean oldValue = joinMessageTimeEnabled;
        joinMessageTimeEnabled = enabled;
        updateJoinMessageTimeContent();
        String groupId = groupProfileBean.getGroupID();
        Map<String, Object> setting = new HashMap<>();
        setting.put("groupId", groupId);
        setting.put("joinMessageTimeEnabled", enabled ? 1 : 0);
        setting.put("joinMessageTimes", new ArrayList<>(joinMessageTimes));
        Net.INSTANCE.create(IMNetApi.class).updateGroupSetting(setting).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                    joinMessageTimeEnabled = oldValue;
                    updateJoinMessageTimeContent();
                    BaseResult<Object> body = response.body();
                    ToastUtil.toastShortMessage(body == null || TextUtils.isEmpty(body.getMsg())
                            ? getString(R.string.group_join_message_save_failed) : body.getMsg());
                    return;
                }
                // The success toast text depends on both the mode and the new value.
                int resId = isNotificationGroup
                        ? (enabled ? R.string.community_manage_join_message_time_enabled_on
                        : R.string.community_manage_join_message_time_enabled_off)
                        : (enabled ? R.string.group_join_message_time_enabled_on
                        : R.string.group_join_message_time_enabled_off);
                ToastUtil.toastShortMessage(getString(resId));
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                joinMessageTimeEnabled = oldValue;
                updateJoinMessageTimeContent();
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    /**
     * Edits a copy of joinMessageTimes, so cancelling leaves the stored times untouched. Each of
     * the three rows opens the picker for its own slot, and the clear buttons blank that slot.
     */
    private void showJoinMessageTimeDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setContentView(R.layout.dialog_group_join_message_time)
                .setWidth((int) (ScreenUtil.getScreenWidth(this) * 0.84f))
                .setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(true)
                .build();
        View root = dialog.getContentView();
        View[] rows = new View[]{
                root.findViewById(R.id.group_join_message_time_row_1),
                root.findViewById(R.id.group_join_message_time_row_2),
                root.findViewById(R.id.group_join_message_time_row_3)
        };
        TextView[] times = new TextView[]{
                root.findViewById(R.id.group_join_message_time_1),
                root.findViewById(R.id.group_join_message_time_2),
                root.findViewById(R.id.group_join_message_time_3)
        };
        TextView[] clearButtons = new TextView[]{
                root.findViewById(R.id.group_join_message_time_clear_1),
                root.findViewById(R.id.group_join_message_time_clear_2),
                root.findViewById(R.id.group_join_message_time_clear_3)
        };
        // The draft may be shorter than three entries; the get and set helpers treat missing slots
        // as empty.
        List<String> draftTimes = new ArrayList<>(joinMessageTimes);
        refreshJoinMessageTimeDialogValues(draftTimes, times, clearButtons);
        for (int i = 0; i < rows.length; i++) {
            final int index = i;
            if (rows[i] != null) {
                rows[i].setOnClickListener(v -> showJoinMessageTimePicker(index, draftTimes, times, clearButtons));
            }
            if (clearButtons[i] != null) {
                clearButtons[i].setOnClickListener(v -> {
                    setJoinMessageTimeAt(draftTimes, index, "");
                    refreshJoinMessageTimeDialogValues(draftTimes, times, clearButtons);
                });
            }
        }
        root.findViewById(R.id.group_join_message_time_cancel).setOnClickListener(v -> dialog.dismiss());
        // Save drops blank slots, so clearing slot 1 of [08:00, 12:00] saves [12:00]. The dialog
        // closes before the request.
        root.findViewById(R.id.group_join_message_time_save).setOnClickListener(v -> {
            List<String> result = new ArrayList<>();
            for (String value : draftTimes) {
                if (!TextUtils.isEmpty(value)) {
                    result.add(value);
                }
            }
            dialog.dismiss();
            saveJoinMessageTimes(result);
        });
        dialog.show();
    }

    /**
     * Fills all three slots. A set value is shown dark with its clear button; an empty slot shows
     * the light-gray select prompt and no clear button.
     */
    private void refreshJoinMessageTimeDialogValues(List<String> draftTimes, TextView[] times, TextView[] clearButtons) {
        for (int i = 0; i < times.length; i++) {
            String value = getJoinMessageTimeAt(draftTimes, i);
            boolean hasValue = !TextUtils.isEmpty(value);
            if (times[i] != null) {
                times[i].setText(hasValue ? formatJoinMessageTimeForDisplay(value) : getString(R.string.group_join_message_time_select));
                times[i].setTextColor(hasValue ? 0xFF222222 : 0xFFB6BBC3);
            }
            if (clearButtons[i] != null) {
                clearButtons[i].setVisibility(hasValue ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A null list or an out-of-range index returns "", so slots past the end of the draft read as
     * empty.
     */
    private String getJoinMessageTimeAt(List<String> times, int index) {
        if (times == null || index < 0 || index >= times.size()) {
            return "";
        }
        return times.get(index);
    }

    /**
     * Pads with empty strings up to the index first, so set never goes past the end. Draft [08:00]
     * with index 2 becomes [08:00, "", value].
     */
    private void setJoinMessageTimeAt(List<String> times, int index, String value) {
        if (times == null || index < 0) {
            return;
        }
        while (times.size() <= index) {
            times.add("");
        }
        times.set(index, value);
    }

    /**
     * Starts at 09:00 unless the slot holds a parseable hour:minute. The hour is assigned only
     * after the minute parses, so 10:xx keeps both defaults, while 14:30 starts at 14 and 30.
     */
    private void showJoinMessageTimePicker(int index, List<String> draftTimes, TextView[] times, TextView[] clearButtons) {
        String currentValue = getJoinMessageTimeAt(draftTimes, index);
        int hour = 9;
        int minute = 0;
        if (!TextUtils.isEmpty(currentValue)) {
            String[] parts = currentValue.split(":");
            if (parts.length == 2) {
                try {
                    int parsedHour = Integer.parseInt(parts[0]);
                    minute = Integer.parseInt(parts[1]);
                    hour = parsedHour;
                } catch (NumberFormatException ignored) {
                }
            }
        }

        CustomDialog dialog = new CustomDialog.Builder(this)
                .setContentView(R.layout.dialog_group_join_message_time_picker)
                .setWidth((int) (ScreenUtil.getScreenWidth(this) * 0.78f))
                .setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(true)
                .build();
        View root = dialog.getContentView();
        NumberPicker hourPicker = root.findViewById(R.id.group_join_message_time_picker_hour);
        NumberPicker minutePicker = root.findViewById(R.id.group_join_message_time_picker_minute);
        // Parsed values outside 0–23 or 0–59 are clamped by setupJoinMessageTimePicker.
        setupJoinMessageTimePicker(hourPicker, 0, 23, hour);
        setupJoinMessageTimePicker(minutePicker, 0, 59, minute);
        root.findViewById(R.id.group_join_message_time_picker_cancel).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.group_join_message_time_picker_save).setOnClickListener(v -> {
            // Save writes the zero-padded value into the draft only. Nothing is sent until the
            // outer dialog's save.
            String value = formatJoinMessageTimeValue(hourPicker.getValue(), minutePicker.getValue());
            setJoinMessageTimeAt(draftTimes, index, value);
            refreshJoinMessageTimeDialogValues(draftTimes, times, clearButtons);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Labels are built starting at 00, so they line up with values only because both callers pass
     * min 0.
     */
    private void setupJoinMessageTimePicker(NumberPicker picker, int min, int max, int value) {
        if (picker == null) {
            return;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(buildTwoDigitValues(max - min + 1));
        // The value is clamped into range: 25 becomes 23 and -1 becomes 0.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(true);
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale. A count of 24 gives 00 through 23.
     */
    private String[] buildTwoDigitValues(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format(Locale.US, "%02d", i);
        }
        return values;
    }

    /**
     * Hour 9 and minute 5 give 09:05, the form both the picker parser and the display formatter
     * read.
     */
    private String formatJoinMessageTimeValue(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Caps the list at three entries and derives the enabled flag from whether any remain, so
     * saving an empty list also turns sending at set times off.
     */
    private void saveJoinMessageTimes(List<String> times) {
        if (times == null) {
            times = new ArrayList<>();
        }
        if (times.size() > 3) {
            times = times.subList(0, 3);
        }
        // A new list is made so that a subList view of the caller's list is never kept. Local
        // state changes only after the server accepts.
        List<String> finalTimes = new ArrayList<>(times);
        int finalEnabled = finalTimes.isEmpty() ? 0 : 1;
        String groupId = groupProfileBean.getGroupID();
        Map<String, Object> setting = new HashMap<>();
        setting.put("groupId", groupId);
        setting.put("joinMessageTimeEnabled", finalEnabled);
        setting.put("joinMessageTimes", finalTimes);
        Net.INSTANCE.create(IMNetApi.class).updateGroupSetting(setting).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                    BaseResult<Object> body = response.body();
                    ToastUtil.toastShortMessage(body == null || TextUtils.isEmpty(body.getMsg())
                            ? getString(R.string.group_join_message_save_failed) : body.getMsg());
                    return;
                }
                joinMessageTimeEnabled = finalEnabled == 1;
                joinMessageTimes.clear();
                joinMessageTimes.addAll(finalTimes);
                updateJoinMessageTimeContent();
                ToastUtil.toastShortMessage(getString(R.string.group_join_message_time_saved));
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    // Show mute duration picker with predefined options (1 day, 3 days, 7 days, forever)
    private void showMuteDurationPicker(List<String> userIds) {
        // Preset mute durations: label -> seconds (60 * 60 * 24 * 365 * 10 = forever)
        String[] labels = {"1天", "3天", "7天", "永久"};
        // In seconds these are 86400, 259200, 604800 and 315360000. The largest still fits in an
        // int.
        int[] durations = {
                60 * 60 * 24,
                60 * 60 * 24 * 3,
                60 * 60 * 24 * 7,
                60 * 60 * 24 * 365 * 10
        };

        // The translucent full-screen theme leaves the background to the dimmed FrameLayout built
        // below.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int padding = ScreenUtil.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);

        // Title text view
        TextView title = new TextView(this);
        title.setText("选择禁言时长");
        title.setTextSize(16);
        title.setTextColor(0xFF333333);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        title.setGravity(android.view.Gravity.CENTER);
        title.setPadding(0, 0, 0, ScreenUtil.dip2px(15));
        layout.addView(title);

        // Duration options as selectable list rows
        for (int i = 0; i < 4; i++) {
            final int duration = durations[i];
            TextView option = new TextView(this);
            option.setText(labels[i]);
            option.setTextSize(15);
            option.setTextColor(0xFF333333);
            option.setGravity(android.view.Gravity.CENTER);
            int optionPadding = ScreenUtil.dip2px(14);
            option.setPadding(0, optionPadding, 0, optionPadding);

            option.setOnClickListener(v -> {
                dialog.dismiss();
                // One mute request is sent per selected user. Each success reloads the list, and
                // each failure shows its own toast.
                for (String userId : userIds) {
                    presenter.muteGroupMember(groupProfileBean.getGroupID(), userId,
                            duration, new IUIKitCallback<Void>() {
                                @Override
                                public void onSuccess(Void data) {
                                    // Refresh muted member list after successful mute
                                    loadMutedMember();
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    ToastUtil.toastShortMessage(errCode + ", " + errMsg);
                                }
                            });
                }
            });

            LinearLayout.LayoutParams optionLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(option, optionLp);

            // Add divider between options
            if (i < 3) {
                View divider = new View(this);
                divider.setBackgroundColor(0xFFEEEEEE);
                LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layout.addView(divider, dividerLp);
            }
        }

        // Cancel button at bottom
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(0xFF999999);
        cancel.setGravity(android.view.Gravity.CENTER);
        cancel.setPadding(0, ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(5));
        cancel.setOnClickListener(v -> dialog.dismiss());
        layout.addView(cancel);

        // Full-screen overlay with dim background
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x66000000);
        // Tapping the dim area outside the sheet closes the dialog.
        root.setOnClickListener(v -> dialog.dismiss());

        // Align list to bottom of the screen
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // The empty listener consumes taps inside the sheet, so they don't reach the root and
        // close the dialog.
        layout.setOnClickListener(v -> {
        });
        root.addView(layout, rootLp);

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // The window is stretched to full screen so the dim overlay covers the whole display.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each request code is checked on its own. The pending flags are cleared whatever the
        // result, so backing out of pay-password setup ends that flow.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GROUP_MEMBER_RENEW && resultCode == Activity.RESULT_OK) {
            refreshMemberGroupEntry();
        }
        if (requestCode == REQUEST_SET_PAY_PASSWORD) {
            if (resultCode == Activity.RESULT_OK && pendingUpgradeAction) {
                showUpgradePayPwdDialog();
            }
            pendingUpgradeAction = false;
        }
        if (requestCode == REQUEST_SET_COMMUNITY_PAY_PASSWORD) {
            if (resultCode == Activity.RESULT_OK && pendingCommunityRenewAction) {
                showCommunityRenewPayPasswordDialog();
            }
            pendingCommunityRenewAction = false;
        }
        if (requestCode == REQUEST_JOIN_MESSAGE_SETTING && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra is stored as an empty string.
            joinMessage = data.getStringExtra("extra_join_message");
            if (joinMessage == null) {
                joinMessage = "";
            }
            updateJoinMessageContent();
        }
        if (requestCode == REQUEST_GROUP_TAG_SETTING && resultCode == Activity.RESULT_OK) {
            // After tags change, the setting is reloaded with false, so the allow-search switch
            // and its loading flag are left alone.
            loadJoinMessageSetting(false);
        }
        // Code 1 is the member picker. Its result code is not checked; only a non-empty "list" of
        // user IDs opens the duration picker.
        if (requestCode == 1 && data != null) {
            List<String> newManagerIds = data.getStringArrayListExtra("list");
            if (newManagerIds != null && !newManagerIds.isEmpty()) {
                showMuteDurationPicker(newManagerIds);
            }
        }
    }

    /**
     * Runs only for the owner of an ordinary group. It shows progress that the observer in
     * initViewModel hides when the result arrives.
     */
    private void refreshMemberGroupEntry() {
        if (isNotificationGroup || !groupProfileBean.isOwner()) {
            return;
        }
        showProgress();
        viewModel.getGroupSuperValidTime(groupProfileBean.getGroupID());
    }

    /**
     * A null result or a flag other than 1 shows the not-opened text at size 14 in the default
     * content color. An opened member group shows the expiry entry at size 12 in orange, and an
     * empty end time is shown as the unlimited label.
     */
    private void updateMemberGroupEntry(GroupSuperValidTimeBean bean) {
        if (isNotificationGroup || !groupProfileBean.isOwner()) {
            return;
        }
        TextView content = groupUpgradeSuper.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.content);
        if (bean == null || bean.getSuperGroupFlag() != 1) {
            groupUpgradeSuper.setContent(getString(R.string.member_group_not_opened));
            content.setTextSize(14);
            groupUpgradeSuper.setContentColor(getResources().getColor(com.tencent.qcloud.tuikit.timcommon.R.color.core_line_controller_content_color));
            return;
        }
        String expireTime = bean.getSuperGroupEndTime();
        String displayTime = TextUtils.isEmpty(expireTime)
                ? getString(R.string.member_group_unlimited)
                : expireTime;
        groupUpgradeSuper.setContent(getString(R.string.member_group_expire_entry, displayTime));
        content.setTextSize(12);
        groupUpgradeSuper.setContentColor(0xFFFF8C3D);
    }

    private void showUpgradePayPwdDialog() {
        if (isNotificationGroup) {
            return;
        }
        // After the password is entered, the upgrade request goes through the view model with the
        // progress shown.
        CustomDialogUtils.Companion.getInstance().showPwdDialog(this, "", new OnPwdChangeListener() {
            @Override
            public void onChange(@NonNull String s, @Nullable Object data) {

            }

            @Override
            public void onPasswordComplete(@NonNull String s, @Nullable Object data) {
                showProgress();
                viewModel.upgradeGroup(groupProfileBean.getGroupID(), s);
            }
        });
    }

    /**
     * The dialog is built once and cached; later calls reuse the same instance and listeners. The
     * hint text is filled from Constant.getMaxGroupMemberCount only at that first build.
     */
    private void showUpgradeDialog() {
        if (upgradeDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            upgradeDialog = builder
                    .setContentView(R.layout.dialog_upgrade_group_hint)
                    .setWidth(ScreenUtil.getScreenWidth(this))
                    .setGravity(Gravity.BOTTOM)
                    .build();
            upgradeDialog.getContentView().findViewById(R.id.tvUpgrade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeDialog.dismiss();
                    // The dialog closes before the pay-password flow starts, which may open
                    // another page or the password dialog.
                    startUpgradePayPasswordFlow();
                }
            });
            upgradeDialog.getContentView().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeDialog.dismiss();
                }
            });
            TextView tvSuperGroupHint = upgradeDialog.getContentView().findViewById(R.id.tvSuperGroupHint);
            tvSuperGroupHint.setText(String.format(getString(R.string.upgrade_group_hint),
                    String.valueOf(Constant.getMaxGroupMemberCount())));
        }
        upgradeDialog.show();
    }

    private void startUpgradePayPasswordFlow() {
        if (isNotificationGroup) {
            return;
        }
        UserManager manager = UserManager.INSTANCE;
        // A non-empty stored pay password goes straight to the password dialog. Otherwise the
        // setup page is opened and pendingUpgradeAction waits for REQUEST_SET_PAY_PASSWORD.
        if (manager.getLocalUser() != null && !TextUtils.isEmpty(manager.getLocalUser().getPayPassword())) {
            showUpgradePayPwdDialog();
        } else {
            pendingUpgradeAction = true;
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.welvozo.lanma.wallet.SetPayPwdActivity");
            intent.putExtra("passwordType", 1);
            try {
                startActivityForResult(intent, REQUEST_SET_PAY_PASSWORD);
            } catch (Exception e) {
                // If the page cannot be started, the pending flag is cleared and a toast is shown.
                pendingUpgradeAction = false;
                ToastUtil.toastShortMessage("无法打开设置支付密码页面");
            }
        }
    }

    /**
     * Passes the current join message. The edited text comes back under
     * REQUEST_JOIN_MESSAGE_SETTING as extra_join_message.
     */
    private void openJoinMessageSettingPage() {
        Intent intent = new Intent(ManageGroupActivity.this, GroupJoinMessageSettingActivity.class);
        intent.putExtra("extra_group_id", groupProfileBean.getGroupID());
        intent.putExtra("extra_join_message", joinMessage);
        startActivityForResult(intent, REQUEST_JOIN_MESSAGE_SETTING);
    }

    /**
     * The tag page is started by class name. A RESULT_OK return reloads the tags from the server.
     */
    private void openGroupTagsSettingPage() {
        Intent intent = new Intent();
        intent.setClassName(ManageGroupActivity.this, "com.welvozo.lanma.imextension.activity.GroupTagSettingActivity");
        intent.putExtra("group_id", groupProfileBean.getGroupID());
        startActivityForResult(intent, REQUEST_GROUP_TAG_SETTING);
    }

    /**
     * Sends only the changed key plus the group ID. A failure shows a toast and reverts the
     * switch; a success shows a key-specific message, and an unknown key shows none.
     */
    private void updateGroupSetting(String settingKey, int value) {
        if (isNotificationGroup) {
            return;
        }
        String groupId = groupProfileBean.getGroupID();
        Map<String, Object> setting = new HashMap<>();
        setting.put("groupId", groupId);
        setting.put(settingKey, value);
        Net.INSTANCE.create(IMNetApi.class).updateGroupSetting(setting).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                    ToastUtil.toastShortMessage("设置失败");
                    revertSwitch(settingKey, value);
                    return;
                }
                String message;
                if ("memberHide".equals(settingKey)) {
                    message = getString(value == 1
                            ? R.string.group_member_hide_enabled
                            : R.string.group_member_hide_disabled);
                } else if ("memberProtect".equals(settingKey)) {
                    message = getString(value == 1
                            ? R.string.group_member_protect_enabled
                            : R.string.group_member_protect_disabled);
                } else {
                    message = "";
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.toastShortMessage(message);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
                revertSwitch(settingKey, value);
            }
        });
    }

    private void revertSwitch(String type, int value) {
        // value is what was requested, so the switch goes back to the opposite state: a failed
        // request for 1 unchecks it. isLoadingSettings stops the listener from sending that
        // revert.
        isLoadingSettings = true;
        if ("memberHide".equals(type)) {
            memberHideView.setChecked(value != 1);
        } else if ("memberProtect".equals(type)) {
            memberProtectView.setChecked(value != 1);
        }
        isLoadingSettings = false;
    }

    private boolean isBackendSuccess(BaseResult<?> result) {
        // Accepts either the success flag or the OK code. A null body fails.
        return result != null && (result.getSuccess() || result.getCode() == NetCode.ERROR_CODE_OK);
    }

    private void updateCommunityAllowSearch(boolean enabled) {
        // Ignored outside notification groups and while another update is pending, so at most one
        // allow-search request is in flight.
        if (!isNotificationGroup || isUpdatingAllowSearch) {
            return;
        }
        // The old value is captured before the request and restored on any failure. The switch
        // stays masked until the response or failure arrives.
        boolean oldValue = allowSearch;
        isUpdatingAllowSearch = true;
        communityAllowSearchView.setMask(true);
        Net.INSTANCE.create(IMNetApi.class)
                .updateCommunityAllowSearch(groupProfileBean.getGroupID(), enabled ? 1 : 0)
                .enqueue(new Callback<BaseResult<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                        isUpdatingAllowSearch = false;
                        if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                            applyAllowSearchState(oldValue);
                            communityAllowSearchView.setMask(false);
                            ToastUtil.toastShortMessage(getString(R.string.community_allow_search_update_failed));
                            return;
                        }
                        // On success the requested value is applied through applyAllowSearchState,
                        // which also updates the cached allowSearch.
                        applyAllowSearchState(enabled);
                        communityAllowSearchView.setMask(false);
                        ToastUtil.toastShortMessage(getString(enabled
                                ? R.string.community_allow_search_enabled
                                : R.string.community_allow_search_disabled));
                    }

                    @Override
                    public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                        isUpdatingAllowSearch = false;
                        applyAllowSearchState(oldValue);
                        communityAllowSearchView.setMask(false);
                        ToastUtil.toastShortMessage(getString(R.string.community_allow_search_update_failed));
                    }
                });
    }

    private void applyAllowSearchState(boolean value) {
        // The only place allowSearch changes. It wraps setChecked in isApplyingAllowSearch so the
        // switch listener does not start an update.
        allowSearch = value;
        isApplyingAllowSearch = true;
        communityAllowSearchView.setChecked(value);
        isApplyingAllowSearch = false;
    }
}
