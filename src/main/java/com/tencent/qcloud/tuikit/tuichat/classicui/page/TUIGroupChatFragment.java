/*
 * Runs a group chat page: it connects a GroupChatPresenter to the base chat view and decides
 * whether the input bar may be shown. Four flags decide this: group ban (read from the
 * ForbiddenType custom field), self mute (from the member's mute deadline), all-mute, and whether
 * the user's own role may speak during all-mute. They come from one-shot group and member queries,
 * a V2TIMGroupListener and the shared GroupAllMuteRuntimeStore, and every change ends in
 * updateInputAreaState on the UI thread. While input is hidden, a tip view takes the input bar's
 * slot and the message list is re-anchored above it. The MemberProtect custom field blocks
 * non-owners from opening member profiles, and the title bar's right button is also built here.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.GroupAllMuteRuntimeStore;
import com.tencent.qcloud.tuikit.tuichat.util.GroupJoinMessageHelper;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group chat fragment whose view is only wired up when chatInfo is a GroupChatInfo; the flag
 * fields below are written from SDK callbacks and read in updateInputAreaState.
 */
public class TUIGroupChatFragment extends TUIBaseChatFragment {
    private static final String TAG = TUIGroupChatFragment.class.getSimpleName();

    /**
     * Doubles as a mode key: hideInputArea compares its tip against this constant by value to
     * treat community groups specially, so changing the text keeps that working only if both sides
     * use the constant.
     */
    private static final String SELF_MUTED_INPUT_TIP = "禁言中";
    private static final String GROUP_FORBIDDEN_INPUT_TIP = "该群已被封禁，禁止发送消息";

    /**
     * Built in the constructor, so it exists before onCreateView and is handed to the chat view in
     * initView.
     */
    private final GroupChatPresenter presenter;

    /**
     * Created lazily on first hide and then reused; it is detached from its parent rather than
     * discarded when input is shown again.
     */
    private View forbiddenTipView;
    private boolean isGroupForbidden = false; // 群是否被封禁
    private boolean isSelfMuted = false; // 群成员自身禁言
    private boolean isGroupAllMuted = false; // 群全员禁言（IM 最新查询结果）
    private boolean canSendInAllMutedGroup = false; // 全员禁言时是否可发言（群主/管理员）

    private boolean memberProtect = false; // 群成员保护开关：true表示保护（普通成员不可查看群成员），false表示不保护
    private boolean isCurrentUserAdmin = false; // 当前用户是否为群主

    /**
     * Null means the title is not currently replaced by the ban banner; showGroupForbiddenStatus
     * fills it once and hideGroupForbiddenStatus restores and clears it.
     */
    private CharSequence originalMiddleTitle; // 保存原始标题
    private CharSequence originalSubtitle; // 保存原始副标题
    private V2TIMGroupListener selfMuteGroupListener;
    /**
     * Receives all-mute changes pushed through the shared store, ignores other groups, and drops
     * the event when the fragment has no activity, because the UI update must be posted to the
     * main thread.
     */
    private final GroupAllMuteRuntimeStore.Listener groupAllMuteRuntimeListener = new GroupAllMuteRuntimeStore.Listener() {
        @Override
        public void onGroupAllMuteChanged(String groupId, boolean allMuted, String message) {
            if (chatInfo == null || !TextUtils.equals(groupId, chatInfo.getId())) {
                return;
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    isGroupAllMuted = allMuted;
                    updateInputAreaState();
                });
            }
        }
    };

    /**
     * The presenter's listeners are registered at construction, independent of whether a view is
     * ever created.
     */
    public TUIGroupChatFragment() {
        this.presenter = new GroupChatPresenter();
        this.presenter.initListener();
    }

    /**
     * Called only from onCreateView after the GroupChatInfo check, so the casts here hold; the
     * forbidden, mute and member-protect checks each start their own asynchronous query.
     */
    @Override
    public void initView() {
        super.initView();
        chatView.setPresenter(this.presenter);
        this.presenter.setGroupInfo((GroupChatInfo) chatInfo);
        chatView.setChatInfo(chatInfo);

        // 标记进入群聊
        GroupJoinMessageHelper.onGroupChatEntered(chatInfo.getId());

        // 检查群聊是否被封禁
        initGroupForbiddenCheck();
        // 检查当前用户是否处于禁言状态
        initSelfMuteCheck();
        // 加载群成员保护设置
        loadMemberProtectSetting();
        // 获取群组类型
        this.presenter.getGroupType(this.chatInfo.getId(), new TUIValueCallback<String>() {
            // Both outcomes build the title bar button, so the settings or clear-history action
            // appears even when the type lookup fails.
            @Override
            public void onSuccess(String groupType) {
                ((GroupChatInfo) chatInfo).setGroupType(groupType);
                // The group type is stored on chatInfo before the title bar is built, so anything
                // reading it during extension setup sees the fetched value.
                setTitleBarExtension();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error .. load extension anyway
                setTitleBarExtension();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        // The base class builds the view; for non-group data that view is returned without any of
        // the group-specific wiring.
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        // If the data source is not a group type, return to the parent view directly.
        if (!(chatInfo instanceof GroupChatInfo)) {
            return baseView;
        }

        initView();
        return baseView;
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed here; resetting selfMuteGroupListener to null lets a
        // recreated view pass the null guard in initSelfMuteCheck and register a fresh one.
        GroupAllMuteRuntimeStore.removeListener(groupAllMuteRuntimeListener);
        if (selfMuteGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(selfMuteGroupListener);
            selfMuteGroupListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Each resume re-queries all-mute state and the user's own role, on top of the pushed
        // listener events.
        super.onResume();
        if (chatView != null) {
            chatView.refreshGroupMemberCountTitle();
        }
        checkGroupAllMuteAndUpdate();
    }

    @Override
    public void onUserIconClicked(TUIMessageBean message) {
        // Clicks on robot entries or messages with no sender do nothing; the member-protect check
        // runs only after these are filtered out.
        if (message == null) {
            return;
        }

        String userId = message.getSender();
        String infoUserId = message.getUserId(); // 获取消息对应的用户id
        if ("robot".equals(infoUserId) || "robot".equals(userId) || TextUtils.isEmpty(userId)) {
            return;
        }

        // If the member-protect query has not returned yet, both flags are still false and the
        // profile opens.
        if (shouldBlockMemberInfoAccess(userId)) {
            ToastUtil.toastShortMessage("群成员已保护，无法查看个人信息");
            return;
        }

        // Opens the friend card through TUICore with the group id attached, so it can be shown to
        // non-friends as coming from this group.
        Bundle bundle = new Bundle();
        bundle.putString("chatId", userId);
        bundle.putString("friendSource", "AddSource_Type_group");
        bundle.putString("groupId", getChatInfo().getId());
        bundle.putBoolean("showSendMessageForNonFriend", true);
        TUICore.startActivity("FriendCardActivity", bundle);
    }

    @Override
    public void onUserIconLongClicked(TUIMessageBean message) {
        // A long press inserts the sender's display name as a mention bound to their user id in
        // the input box.
        String userId = message.getSender();
        String nickName = message.getUserDisplayName(); // 获取消息对应的用户昵称
        chatView.getInputLayout().addInputText(nickName, userId);
    }

    /**
     * Must be set before onCreateView, which runs initView only when chatInfo is a GroupChatInfo.
     */
    public void setChatInfo(GroupChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    @Override
    public GroupChatInfo getChatInfo() {
        return (GroupChatInfo) chatInfo;
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * Chatbot conversations get a clear-history button behind a confirmation dialog; all other
     * groups and topics get a settings button that defers to a registered extension or falls back
     * to GroupInfoActivity.
     */
    private void setTitleBarExtension() {
        if (TIMCommonUtil.isChatbot(chatInfo.getId())) {
            /*
             * Chat messages with chatbot
             */
            titleBar.setRightIcon(R.drawable.chat_chatbot_clear_message_icon);
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TUIKitDialog(getContext())
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle(getContext().getString(R.string.clear_msg_tip))
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getContext().getString(com.tencent.qcloud.tuicore.R.string.sure), view -> {
                                // Clearing runs only on the positive button; cancel and touches
                                // outside just dismiss the dialog.
                                presenter.clearHistoryMessage();
                            })
                            .setNegativeButton(getContext().getString(com.tencent.qcloud.tuicore.R.string.cancel), view -> {})
                            .show();
                }
            });
        } else {
            /*
             * Chat messages with Group or Topic
             */
            titleBar.setRightIcon(R.drawable.chat_title_bar_more_menu_icon);
            titleBar.getRightTitle().setText("设置");
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Topics and ordinary groups are passed under different keys so the extension
                    // provider can tell which id it received.
                    Map<String, Object> param = new HashMap<>();
                    if (TUIChatUtils.isTopicGroup(chatInfo.getId())) {
                        param.put("ChatTopicID", chatInfo.getId());
                    } else {
                        param.put("ChatGroupID", chatInfo.getId());
                    }

                    List<TUIExtensionInfo> extensionList =
                            TUICore.getExtensionList("ChatNavigationMoreItemExtensionClassicID", param);
                    if (!extensionList.isEmpty()) {
                        // The list is sorted by descending weight, so with weights 10 and 50 the
                        // weight-50 extension is the one used; only the top entry is ever invoked.
                        Collections.sort(extensionList, (o1, o2) -> (o2.getWeight() - o1.getWeight()));
                        TUIExtensionEventListener listener = extensionList.get(0).getExtensionListener();
                        // If the top extension has no listener the click ends here; the
                        // GroupInfoActivity fallback runs only when no extension is registered at
                        // all.
                        if (listener == null) {
                            return;
                        }

                        // Set up click event parameters
                        Map<String, Object> clickParam = new HashMap<>();
                        if (TUIChatUtils.isTopicGroup(chatInfo.getId())) {
                            clickParam.put("ChatTopicID", chatInfo.getId());
                        } else {
                            clickParam.put("ChatGroupID", chatInfo.getId());
                        }
                        clickParam.put("chatBackgroundUri", mChatBackgroundThumbnailUrl);
                        listener.onClicked(clickParam);
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK is added before starting the group info screen
                        // with the same group id and background URI passed to extensions.
                        Intent intent = new Intent(getContext(), GroupInfoActivity.class);
                        intent.putExtra("group_id", chatInfo.getId());
                        intent.putExtra("chatBackgroundUri", mChatBackgroundThumbnailUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 检查群组是否被封禁
     * 通过customInfo中的ForbiddenType字段判断，"1"表示被封禁
     */
    private void initGroupForbiddenCheck() {
        // Runs at start and again when the listener sees a custom-field change; on error the
        // previous isGroupForbidden value stays.
        if (!(chatInfo instanceof GroupChatInfo)) {
            return;
        }

        String groupId = chatInfo.getId();

        if (groupId == null || groupId.isEmpty()) {
            return;
        }

        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);

        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                boolean isForbidden = false;
                if (groupResultList != null && !groupResultList.isEmpty()) {
                    V2TIMGroupInfo groupInfo = groupResultList.get(0).getGroupInfo();
                    if (groupInfo != null && groupInfo.getCustomInfo() != null) {
                        byte[] forbiddenTypeBytes = groupInfo.getCustomInfo().get("ForbiddenType");
                        if (forbiddenTypeBytes != null && forbiddenTypeBytes.length > 0) {
                            // The bytes are decoded with the platform default charset and trimmed,
                            // so only a value that trims to "1" counts as banned; an absent, empty
                            // or other value counts as not banned.
                            String forbiddenType = new String(forbiddenTypeBytes).trim();
                            isForbidden = "1".equals(forbiddenType);
                        }
                    }
                }

                // The flag is set on the callback thread, then the title and input update are
                // posted to the UI thread; without an activity only the flag changes.
                isGroupForbidden = isForbidden;

                if (getActivity() != null) {
                    final boolean finalIsForbidden = isForbidden;
                    getActivity().runOnUiThread(() -> updateGroupForbiddenUI(finalIsForbidden));
                }
            }

            // Failures are ignored, so the ban display keeps whatever state it last had.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 检查当前用户是否处于禁言状态
     * 如果处于禁言状态，则禁用输入框并显示提示信息
     */
    private void initSelfMuteCheck() {
        // Order matters: two async queries start first, then the store listener is added and any
        // cached store value is applied at once, so the input state can be right before the
        // queries return.
        checkSelfMuteAndUpdate();
        checkGroupAllMuteAndUpdate();
        GroupAllMuteRuntimeStore.addListener(groupAllMuteRuntimeListener);
        applyRuntimeAllMuteStatusIfExists();
        // Guards against registering a second SDK listener when initView runs again for the same
        // view.
        if (selfMuteGroupListener != null) {
            return;
        }

        // One listener covers ban changes, all-mute changes, owner changes, the user's own member
        // changes, and admin grant or revoke, all filtered to this chat's group id.
        selfMuteGroupListener = new V2TIMGroupListener() {
            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                if (chatInfo == null || !TextUtils.equals(groupID, chatInfo.getId()) || changeInfos == null
                        || changeInfos.isEmpty()) {
                    return;
                }
                for (V2TIMGroupChangeInfo changeInfo : changeInfos) {
                    if (changeInfo == null) {
                        continue;
                    }
                    // 群自定义字段变化（封禁状态）
                    if (changeInfo.getType() == 6) {
                        // A ban change is not parsed from the event; the whole group info is
                        // fetched again and ForbiddenType is re-read.
                        initGroupForbiddenCheck();
                    } else if (changeInfo.getType() == 8) {
                        // 全员禁言变化
                        boolean eventAllMuted = changeInfo.getBoolValue();
                        // updateInputAreaState still prefers a value in GroupAllMuteRuntimeStore,
                        // so this flag only takes effect when the store has none for the group.
                        isGroupAllMuted = eventAllMuted;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> updateInputAreaState());
                        }
                    } else if (changeInfo.getType() == 5) {
                        // 群主变化后重新拉取一次全员禁言状态
                        checkGroupAllMuteAndUpdate();
                    }
                }
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> changeInfos) {
                if (chatInfo == null || !TextUtils.equals(groupID, chatInfo.getId()) || changeInfos == null
                        || changeInfos.isEmpty()) {
                    return;
                }
                // Only the logged-in user's entry matters; without a login user the event is
                // ignored.
                String selfUserId = V2TIMManager.getInstance().getLoginUser();
                if (TextUtils.isEmpty(selfUserId)) {
                    return;
                }
                for (V2TIMGroupMemberChangeInfo changeInfo : changeInfos) {
                    if (changeInfo == null || !TextUtils.equals(selfUserId, changeInfo.getUserID())) {
                        continue;
                    }

                    V2TIMGroupMemberChangeInfo finalChangeInfo = changeInfo;
                    // A positive mute time means muted and zero means unmuted; the first entry for
                    // the user decides and the loop returns.
                    boolean muted = finalChangeInfo.getMuteTime() > 0;
                    isSelfMuted = muted;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> updateInputAreaState());
                    }
                    return;
                }
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                // Granting admin lets the user speak during all-mute and revoking it takes that
                // away; the all-mute flag itself is not touched.
                updateAllMuteRoleIfSelf(groupID, memberList, true);
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                updateAllMuteRoleIfSelf(groupID, memberList, false);
            }
        };

        V2TIMManager.getInstance().addGroupListener(selfMuteGroupListener);
    }

    /**
     * 拉取当前用户的群成员信息，根据禁言截止时间更新输入框状态
     */
    private void checkSelfMuteAndUpdate() {
        // Queries only the logged-in user's member record and compares its mute deadline with the
        // server clock, not the device clock.
        if (!(chatInfo instanceof GroupChatInfo) || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        String selfUserId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(selfUserId)) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupMembersInfo(chatInfo.getId(), Collections.singletonList(selfUserId),
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> memberFullInfoList) {
                        boolean muted = false;
                        if (memberFullInfoList != null && !memberFullInfoList.isEmpty() && memberFullInfoList.get(0) != null) {
                            long now = V2TIMManager.getInstance().getServerTime();
                            // For example, a deadline of 1000 against a server time of 900 means
                            // muted, while 1000 against 1000 means not muted; an empty or null
                            // result also counts as not muted.
                            muted = memberFullInfoList.get(0).getMuteUntil() > now;
                        }
                        isSelfMuted = muted;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> updateInputAreaState());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "checkSelfMuteAndUpdate error: code=" + code + ", desc=" + desc);
                    }
                });
    }

    /**
     * 检查群聊是否全员禁言，更新输入框状态
     * 通过 V2TIMManager.getGroupManager().getGroupsInfo 获取群信息，判断全员禁言以及当前用户是否为群主/管理员
     */
    private void checkGroupAllMuteAndUpdate() {
        // Reads both the group's all-mute flag and the user's role from the same group info
        // result; on error both flags keep their previous values.
        if (!(chatInfo instanceof GroupChatInfo) || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(chatInfo.getId()),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                        boolean allMuted = false;
                        boolean canSendInAllMuted = false;
                        if (groupResultList != null && !groupResultList.isEmpty()
                                && groupResultList.get(0) != null) {
                            V2TIMGroupInfoResult result = groupResultList.get(0);
                            V2TIMGroupInfo groupInfo = result.getGroupInfo();
                            if (groupInfo != null) {
                                allMuted = groupInfo.isAllMuted();
                                // The role in the group info is the current user's role, so owners
                                // and admins are allowed to send during all-mute.
                                canSendInAllMuted = isOwnerOrAdmin(groupInfo.getRole());
                            }
                        }
                        isGroupAllMuted = allMuted;
                        canSendInAllMutedGroup = canSendInAllMuted;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> updateInputAreaState());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "checkGroupAllMuteAndUpdate error: code=" + code + ", desc=" + desc);
                    }
                });
    }

    /**
     * Applies a cached all-mute value synchronously; a null from the store means nothing is
     * recorded for this group and nothing changes.
     */
    private void applyRuntimeAllMuteStatusIfExists() {
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        Boolean runtimeAllMuted = GroupAllMuteRuntimeStore.getAllMuteStatus(chatInfo.getId());
        if (runtimeAllMuted == null) {
            return;
        }
        isGroupAllMuted = runtimeAllMuted;
        updateInputAreaState();
    }

    // 400：群主，300：管理员
    private boolean isOwnerOrAdmin(int role) {
        return role == 400 || role == 300;
    }

    /**
     * Acts only when the logged-in user is in the granted or revoked list, and changes only
     * whether they may speak during all-mute.
     */
    private void updateAllMuteRoleIfSelf(String groupId, List<V2TIMGroupMemberInfo> memberList,
                                         boolean allowSendInAllMutedGroup) {
        if (chatInfo == null || !TextUtils.equals(groupId, chatInfo.getId())
                || memberList == null || memberList.isEmpty()) {
            return;
        }
        String selfUserId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(selfUserId)) {
            return;
        }
        for (V2TIMGroupMemberInfo memberInfo : memberList) {
            if (memberInfo == null || !TextUtils.equals(selfUserId, memberInfo.getUserID())) {
                continue;
            }
            canSendInAllMutedGroup = allowSendInAllMutedGroup;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> updateInputAreaState());
            }
            return;
        }
    }

    /**
     * 更新群封禁状态UI
     * @param isForbidden 是否被封禁
     */
    private void updateGroupForbiddenUI(boolean isForbidden) {
        // A detached fragment has no context, so the title and input are left unchanged for that
        // result.
        if (getContext() == null) {
            return;
        }

        if (isForbidden) {
            showGroupForbiddenStatus();
        } else {
            hideGroupForbiddenStatus();
        }
        updateInputAreaState();
    }

    private void updateInputAreaState() {
        // A value in the runtime store overrides isGroupAllMuted; only when the store has none is
        // the queried or pushed flag used.
        Boolean runtimeAllMuted = GroupAllMuteRuntimeStore.getAllMuteStatus(chatInfo != null ? chatInfo.getId() : null);
        boolean effectiveAllMuted = runtimeAllMuted != null ? runtimeAllMuted : isGroupAllMuted;
        // A ban wins over everything. Otherwise input shows only if the user is not self-muted and
        // either the group is not all-muted or the user's role may speak. For example, all-muted
        // with canSendInAllMutedGroup true shows input, with it false hides it with the mute tip,
        // and self-mute hides it even for admins.
        if (isGroupForbidden) {
            hideInputArea(GROUP_FORBIDDEN_INPUT_TIP);
        } else if (!isSelfMuted && (!effectiveAllMuted || canSendInAllMutedGroup)) {
            showInputArea();
        } else {
            hideInputArea(SELF_MUTED_INPUT_TIP);
        }
    }

    /**
     * 隐藏输入框并显示封禁提示
     */
    private void hideInputArea() {
        hideInputArea(GROUP_FORBIDDEN_INPUT_TIP);
    }

    /**
     * Reverses hideInputArea: shows the input, detaches the tip and puts the message list back
     * above the input float area.
     */
    private void showInputArea() {
        if (chatView != null && chatView.getInputLayout() != null) {
            chatView.getInputLayout().setVisibility(View.VISIBLE);
        }
        if (forbiddenTipView != null && forbiddenTipView.getParent() != null) {
            ((ViewGroup) forbiddenTipView.getParent()).removeView(forbiddenTipView);
        }
        restoreMessageLayoutAboveInputFloat();
    }

    /**
     * Hides the input and puts the tip view in its slot. In community groups, the mute tip is not
     * shown at all: the tip is removed and the list is anchored back to the input float area.
     */
    private void hideInputArea(String tip) {
        if (chatView != null && chatView.getInputLayout() != null) {
            chatView.getInputLayout().setVisibility(View.GONE);
            if (TextUtils.equals(SELF_MUTED_INPUT_TIP, tip) && chatInfo != null
                    && TUIChatUtils.isCommunityGroup(chatInfo.getId())) {
                if (forbiddenTipView != null && forbiddenTipView.getParent() != null) {
                    ((ViewGroup) forbiddenTipView.getParent()).removeView(forbiddenTipView);
                }
                restoreMessageLayoutAboveInputFloat();
                return;
            }
            // The tip view is reused across calls and only its text changes, so switching between
            // ban and mute tips keeps one view.
            if (forbiddenTipView == null) {
                forbiddenTipView = createForbiddenTipView(tip);
            } else {
                updateForbiddenTipText(tip);
            }
            ensureForbiddenTipViewId();
            // A view can have only one parent, so it is detached first; otherwise addView throws
            // IllegalStateException.
            if (forbiddenTipView.getParent() != null) {
                ((ViewGroup) forbiddenTipView.getParent()).removeView(forbiddenTipView);
            }

            // Inserting at the input layout's index places the tip where the hidden input sits in
            // the child order.
            ViewGroup parent = (ViewGroup) chatView.getInputLayout().getParent();
            if (parent != null) {
                int index = parent.indexOfChild(chatView.getInputLayout());
                ViewGroup.LayoutParams layoutParams;
                // In a RelativeLayout the tip is pinned to the bottom above forward_layout; in
                // other parents it reuses the input layout's own params object, or a match-parent,
                // wrap-content default.
                if (parent instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ABOVE, R.id.forward_layout);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams = relativeLayoutParams;
                } else {
                    layoutParams = chatView.getInputLayout().getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                parent.addView(forbiddenTipView, index, layoutParams);
                // Called after the tip is in the hierarchy, since the list's ABOVE rule refers to
                // the tip's id.
                anchorMessageLayoutAboveForbiddenTip();
            }
        }
    }

    /**
     * 动态修改群头部TitleBarLayout显示封禁信息
     * 标题和提示信息在同一个TextView中，提示信息在下面小字体且为红色
     */
    private void showGroupForbiddenStatus() {
        // Replaces the middle title with two lines: the group name at 16dp in dark text, and the
        // ban text below it at 12dp in red. The subtitle is cleared and saved for later restore.
        if (titleBar != null) {
            TextView middleTitle = titleBar.getMiddleTitle();
            if (middleTitle != null) {
                // 保存原始标题（仅在第一次显示时保存）
                if (originalMiddleTitle == null) {
                    originalMiddleTitle = middleTitle.getText();
                }

                // 获取群名称
                String groupName = originalMiddleTitle != null ? originalMiddleTitle.toString() : "";
                String forbiddenText = "该群已被封禁";

                // 创建SpannableString来设置不同颜色的文本
                // 群名称：深色，在上方，正常字体大小
                // "该群已被封禁"：红色，在下方，小字体
                String fullText = groupName + "\n" + forbiddenText;
                SpannableString spannableString = new SpannableString(fullText);

                // 设置群名称为深色
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(0xFF333333);
                // Span ranges: with a group name "Abc", the name covers indices 0 to 3, the
                // newline at index 3 gets no span, and the red small span runs from 4 to the end
                // of the text.
                spannableString.setSpan(blackSpan, 0, groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置群名称的字体大小（保持正常）
                AbsoluteSizeSpan groupNameSpan = new AbsoluteSizeSpan(16, true);
                spannableString.setSpan(groupNameSpan, 0, groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置"该群已被封禁"为红色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF0000);
                spannableString.setSpan(redSpan, groupName.length() + 1, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置"该群已被封禁"的字体大小（小号字体）
                AbsoluteSizeSpan forbiddenSpan = new AbsoluteSizeSpan(12, true);
                spannableString.setSpan(forbiddenSpan, groupName.length() + 1, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 允许TextView显示多行
                middleTitle.setSingleLine(false);
                middleTitle.setMaxLines(2);
                middleTitle.setText(spannableString);
                middleTitle.setVisibility(View.VISIBLE);
            }

            TextView subtitle = titleBar.getSubtitle();
            if (subtitle != null) {
                // 保存原始副标题（仅在第一次显示时保存）
                if (originalSubtitle == null) {
                    originalSubtitle = subtitle.getText();
                }
                titleBar.setSubtitle(null);
            }
        }
    }

    private View createForbiddenTipView(String text) {
        // The container gets a generated id so RelativeLayout ABOVE rules can reference it.
        LinearLayout container = new LinearLayout(getContext());
        container.setId(View.generateViewId());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFF2F2F2);
        container.setGravity(Gravity.CENTER);

        TextView tipView = new TextView(getContext());
        tipView.setText(text);
        tipView.setTextColor(0xFF999999);
        tipView.setTextSize(14f);
        // Padding is set in pixels, while the text size of 14 is in scaled pixels.
        tipView.setPadding(0, 20, 0, 20);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(tipView, textParam);
        return container;
    }

    private void updateForbiddenTipText(String text) {
        // Relies on the layout from createForbiddenTipView, where the TextView is the container's
        // first child.
        if (!(forbiddenTipView instanceof ViewGroup)) {
            return;
        }
        View child = ((ViewGroup) forbiddenTipView).getChildAt(0);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    private void ensureForbiddenTipViewId() {
        // Covers a tip view that somehow lacks an id, since anchoring the message list needs one.
        if (forbiddenTipView != null && forbiddenTipView.getId() == View.NO_ID) {
            forbiddenTipView.setId(View.generateViewId());
        }
    }

    private void anchorMessageLayoutAboveForbiddenTip() {
        if (forbiddenTipView == null || forbiddenTipView.getId() == View.NO_ID) {
            return;
        }
        // Checks whether the newest message was fully visible before the layout change, so it can
        // scroll back to the end after the list shrinks above the tip.
        boolean lastItemVisible = chatView != null && chatView.getMessageLayout() != null
                && chatView.getMessageLayout().isLastItemVisibleCompleted();
        updateMessageLayoutBottomAnchor(forbiddenTipView.getId());
        if (lastItemVisible) {
            // The scroll is posted so it runs after the new layout pass, when the list's final
            // height is known.
            forbiddenTipView.post(() -> {
                if (chatView != null && chatView.getMessageLayout() != null) {
                    chatView.getMessageLayout().scrollToEnd();
                }
            });
        }
    }

    private void restoreMessageLayoutAboveInputFloat() {
        updateMessageLayoutBottomAnchor(R.id.fl_input_float);
    }

    /**
     * Works only when the message layout sits in a RelativeLayout; addRule replaces any earlier
     * ABOVE anchor, so switching between the tip and the input float area is a single call.
     */
    private void updateMessageLayoutBottomAnchor(int anchorId) {
        if (chatView == null || chatView.getMessageLayout() == null) {
            return;
        }
        ViewGroup.LayoutParams rawParams = chatView.getMessageLayout().getLayoutParams();
        if (!(rawParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rawParams;
        params.addRule(RelativeLayout.ABOVE, anchorId);
        chatView.getMessageLayout().setLayoutParams(params);
        chatView.getMessageLayout().requestLayout();
    }

    /**
     * 恢复群头部TitleBarLayout为原始状态
     */
    private void hideGroupForbiddenStatus() {
        // Restores only what showGroupForbiddenStatus saved; clearing the saved values lets a
        // later ban capture the title as it is then, and calling this without a prior ban changes
        // nothing.
        if (titleBar != null) {
            TextView middleTitle = titleBar.getMiddleTitle();
            if (middleTitle != null && originalMiddleTitle != null) {
                // 恢复为单行显示
                middleTitle.setSingleLine(true);
                middleTitle.setMaxLines(1);
                // 恢复原始标题
                middleTitle.setText(originalMiddleTitle);
                originalMiddleTitle = null;
            }

            // 恢复原始副标题
            if (originalSubtitle != null) {
                titleBar.setSubtitle(originalSubtitle.toString());
                originalSubtitle = null;
            }
        }
    }

    /**
     * 加载群成员保护设置
     * 格式：MemberProtect=1表示保护，MemberProtect=0表示不保护
     */
    private void loadMemberProtectSetting() {
        // Community groups skip the query and protection stays off; otherwise protection turns on
        // only when the group result code is 0 and MemberProtect decodes to exactly "1".
        final String groupId = chatInfo.getId();

        if (groupId == null || groupId.isEmpty()) {
            return;
        }

        // 社区群不启用群成员保护
        if (TUIChatUtils.isCommunityGroup(groupId)) {
            memberProtect = false;
            return;
        }

        // 调用接口获取群资料
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(groupId);

        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                if (groupResultList != null && !groupResultList.isEmpty()) {
                    V2TIMGroupInfoResult groupResult = groupResultList.get(0);
                    if (groupResult.getResultCode() == 0) {
                        V2TIMGroupInfo groupInfo = groupResult.getGroupInfo();
                        // 获取群资料中的扩展字段 MemberProtect
                        if (groupInfo != null && groupInfo.getCustomInfo() != null) {
                            byte[] memberProtectBytes = groupInfo.getCustomInfo().get("MemberProtect");
                            if (memberProtectBytes != null) {
                                // Unlike ForbiddenType the bytes are not trimmed, and a missing
                                // field leaves memberProtect at its previous value.
                                String memberProtect1 = new String(memberProtectBytes);
                                memberProtect = "1".equals(memberProtect1); // "1"表示保护，"0"表示不保护
                            }
                        }

                        // 当前用户为群主时视为有管理权限
                        String selfId = V2TIMManager.getInstance().getLoginUser();
                        // Only the group owner counts here; admins are still blocked from member
                        // profiles when protection is on.
                        isCurrentUserAdmin = groupInfo != null && selfId != null && selfId.equals(groupInfo.getOwner());
                    }
                }
                TUIChatLog.d(TAG, "loadMemberProtectSetting: memberProtect=" + memberProtect + ", isCurrentUserAdmin=" + isCurrentUserAdmin);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "loadMemberProtectSetting error: code=" + code + ", desc=" + desc);
            }
        });
    }

    /**
     * 判断是否应该拦截查看成员信息的请求
     * 如果开启了群成员保护且当前用户不是群主，则返回true（拦截）
     */
    private boolean shouldBlockMemberInfoAccess(String userId) {
        // 如果群成员保护设置为0（不保护），允许查看
        if (!memberProtect) {
            return false;
        }

        // 开启了群成员保护，但当前用户是群主，允许查看
        if (isCurrentUserAdmin) {
            return false;
        }

        // 开启了群成员保护，且当前用户不是群主，拦截查看
        TUIChatLog.d(TAG, "shouldBlockMemberInfoAccess: 拦截普通成员查看");
        return true;
    }
}
