/*
 * Runs a one-to-one chat screen on top of the shared chat fragment. It wires a C2C presenter to
 * the chat view and adds per-conversation behavior that changes with the peer. The title bar's
 * right button becomes one of three things: a clear-history button for bot chats, hidden for
 * customer-service chats, or a settings entry that hands off to the heaviest registered extension
 * or opens FriendProfileActivity. A top bar with block and add-friend buttons shows while the IM
 * SDK reports the peer as not a mutual friend; the add-friend path chains a server block-status
 * check, a helper check, a view-model request and a delayed friendship re-check. The input area is
 * swapped for a tip card when the peer is banned or a non-VIP user hits the tourist chat limit;
 * these flags are set from asynchronous callbacks, and updateInputRestrictionUI is the single
 * place that turns them into UI.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.FriendProfilePresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.component.bean.UserBean;
import com.welvozo.common.util.BanStatusUtil;
import com.welvozo.common.util.DeepBlacklistHelper;
import com.welvozo.common.util.ProfileSourceUtil;
import com.welvozo.common.util.ScreenUtil;
import com.welvozo.common.util.ToastUtil;
import com.welvozo.common.util.UserManager;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.UserApi;
import com.welvozo.common.util.net.user.UserViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * initBanStatusCheck registers this fragment as a BanStatusListener and onDestroy removes it, so
 * ban changes pushed for the peer refresh the input restrictions while the fragment lives.
 */
public class TUIC2CChatFragment extends TUIBaseChatFragment implements BanStatusUtil.BanStatusListener {
    private static final String       TAG = TUIC2CChatFragment.class.getSimpleName();

    /**
     * Created in the constructor with its listeners set up before any chat info exists; initView
     * later binds it to chatInfo and to the chat view.
     */
    private final C2CChatPresenter    presenter;
    private final FriendProfilePresenter friendProfilePresenter = new FriendProfilePresenter();
    /**
     * Holds the ban status refreshed for the chat's peer id (chatInfo.getId()), not for the
     * logged-in user. When true, the input is replaced by the banned tip and the subtitle turns
     * red.
     */
    private boolean isCurrentUserBanned = false;
    /**
     * True only when a non-VIP user chats with a peer whose profile source is "1" and the
     * recent-id list check reports a limit. Every error path resets it to false.
     */
    private boolean isTouristChatLimited = false;
    /**
     * Set from the peer's profile custom info, true when the parsed source equals "1"; reset for
     * robot chats, non-C2C chats and VIP users.
     */
    private boolean isWechatSourceFriend = false;

    /**
     * Fallback sent with an add-friend request when the hosting activity's intent carries no
     * non-empty "friendSource" extra.
     */
    private static final String DEFAULT_ADD_FRIEND_SOURCE = "AddSource_Type_account";
    /**
     * The only status from userBlacklistBlockStatus that stops the add-friend flow; any other
     * value, a null body or a network failure lets it continue.
     */
    private static final int BLACKLIST_STATUS_BLOCKED_BY_PEER = 2;

    /**
     * Created once in initNonMutualFriendActions; its two LiveData observers consume the results
     * of the block and add-friend requests started from the top bar.
     */
    private UserViewModel userViewModel;
    /**
     * Built on first show and reused; it is attached at index 0 of chat_top_extension_layout when
     * shown and removed from its parent when hidden.
     */
    private View nonMutualFriendActionBar;
    /**
     * Reused tip card that takes the input layout's slot in its parent while input is restricted.
     */
    private View inputRestrictedTipView;
    private CharSequence originalMiddleTitle;
    /**
     * Captured the first time the banned subtitle is shown so hideBannedStatus can put it back;
     * null there means the subtitle is cleared.
     */
    private CharSequence originalSubtitle;
    /**
     * The black-list observer ignores emissions while this is false, such as a value LiveData
     * replays to a new observer. It is set just before the request and cleared when the result
     * arrives.
     */
    private boolean pendingChatTopBlackAction = false;
    /**
     * Also a re-entry guard: addFriendFromTopBar returns early while it is set, so a second tap
     * does not start another request. It is cleared by the observer or by whichever step of the
     * chain stops the flow.
     */
    private boolean pendingChatTopAddFriendAction = false;
    /**
     * Peer id captured at tap time so the result is applied only if the same chat is still shown.
     */
    private String pendingChatTopAddFriendTargetId;

    public TUIC2CChatFragment() {
        presenter = new C2CChatPresenter();
        presenter.initListener();
    }

    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    @Override
    public C2CChatInfo getChatInfo() {
        return (C2CChatInfo) chatInfo;
    }

    @Override
    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);

        baseView = super.onCreateView(inflater, container, savedInstanceState);
        if (!(chatInfo instanceof C2CChatInfo)) {
            return baseView;
        }
        initView();
        return baseView;
    }

    @Override
    public void initView() {
        // super.initView runs first because the calls below use titleBar and chatView.
        super.initView();
        setTitleBarExtension();
        chatView.setPresenter(presenter);
        // The presenter gets its chat info and typing listener before chatView.setChatInfo is
        // called.
        presenter.setChatInfo((C2CChatInfo) chatInfo);
        presenter.setTypingListener(chatView.mTypingListener);
        chatView.setChatInfo(chatInfo);

        // Observers are registered before the top bar can be shown, so the first tap already has a
        // listener for its result.
        initNonMutualFriendActions();
        refreshNonMutualFriendActions();
        initBanStatusCheck();
        checkWechatSourceThenTouristLimit();
    }

    @Override
    public void onResume() {
        // The friendship and tourist-limit checks repeat on every resume so changes made on other
        // screens, such as adding the peer from the profile page, show on return. Ban status
        // relies on the listener instead.
        super.onResume();
        checkWechatSourceThenTouristLimit();
        refreshNonMutualFriendActions();
    }

    /**
     * Decides the tourist limit in stages. A robot chat clears both flags without touching the UI.
     * A non-C2C chat or a VIP user clears them and refreshes the UI. Only otherwise is the peer's
     * friend info fetched. Example: a local user with vipFlag "0" whose peer's source parses to
     * "1" goes on to checkTouristChatLimit; a source of "2" ends as not limited.
     */
    private void checkWechatSourceThenTouristLimit() {
        if (isRobotChat()) {
            isWechatSourceFriend = false;
            isTouristChatLimited = false;
            return;
        }
        if (!(chatInfo instanceof C2CChatInfo)) {
            isWechatSourceFriend = false;
            isTouristChatLimited = false;
            updateInputRestrictionUI();
            return;
        }

        if (!isCurrentUserNonVip()) {
            isWechatSourceFriend = false;
            isTouristChatLimited = false;
            updateInputRestrictionUI();
            return;
        }

        String chatId = chatInfo.getId();
        // SDK callbacks are not assumed to be on the main thread, so UI updates below are posted
        // through the activity and dropped if it is gone.
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(chatId), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                isWechatSourceFriend = false;
                isTouristChatLimited = false;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> updateInputRestrictionUI());
                }
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> resultList) {
                // Any missing link, whether an empty list, no friend info or no profile, counts as
                // not "1" and so as not limited.
                boolean wechatSource = resultList != null
                        && !resultList.isEmpty()
                        && resultList.get(0).getFriendInfo() != null
                        && resultList.get(0).getFriendInfo().getUserProfile() != null
                        && "1".equals(ProfileSourceUtil.parseProfileSource(
                        resultList.get(0).getFriendInfo().getUserProfile().getCustomInfo()
                ));
                isWechatSourceFriend = wechatSource;
                if (!wechatSource) {
                    isTouristChatLimited = false;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> updateInputRestrictionUI());
                    }
                    return;
                }
                // Only the source "1" case goes on to the server request.
                checkTouristChatLimit();
            }
        });
    }

    /**
     * Limited only when the request succeeds with NetCode.ERROR_CODE_OK and returns at least 10
     * ids that do not include the peer. Example: 12 ids without the peer means limited; 12
     * including the peer, or 9 without it, means not limited.
     */
    private void checkTouristChatLimit() {
        Net.INSTANCE.create(UserApi.class).getTouristFriendRecentIds().enqueue(new Callback<BaseResult<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResult<List<String>>> call, Response<BaseResult<List<String>>> response) {
                BaseResult<List<String>> result = response.body();
                boolean isLimited = false;
                if (response.isSuccessful() && result != null && result.getCode() == NetCode.ERROR_CODE_OK) {
                    List<String> ids = result.getData();
                    if (ids != null && ids.size() >= 10) {
                        // Copied into a set so the membership test does not scan the list.
                        HashSet<String> touristIds = new HashSet<>(ids);
                        isLimited = !touristIds.contains(chatInfo.getId());
                    }
                }
                isTouristChatLimited = isLimited;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> updateInputRestrictionUI());
                }
            }

            @Override
            public void onFailure(Call<BaseResult<List<String>>> call, Throwable t) {
                // A network failure falls back to not limited rather than blocking input.
                isTouristChatLimited = false;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> updateInputRestrictionUI());
                }
            }
        });
    }

    /**
     * Passes the peer id and the chat background thumbnail to the profile screen.
     * FLAG_ACTIVITY_NEW_TASK lets it start even from a non-activity context.
     */
    private void openFriendProfile(String chatId) {
        Intent intent = new Intent(getContext(), FriendProfileActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatBackgroundUri", mChatBackgroundThumbnailUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setTitleBarExtension() {
        // The order sets precedence: bot chats get the clear button, customer-service chats hide
        // the right group, and pushAdmin/unPushAdmin keep the default title bar. All others get
        // the settings entry.
        if (shouldShowRobotClearButton()) {
            setRobotClearButton();
            return;
        }
        if (null != chatInfo && chatInfo.isCustomerServiceScene()) {
            titleBar.getRightGroup().setVisibility(View.GONE);
            return;
        }
        if ("pushAdmin".equals(chatInfo.getId()) || "unPushAdmin".equals(chatInfo.getId())) {
            return;
        }
        titleBar.setRightIcon(R.drawable.chat_title_bar_more_menu_icon);
        titleBar.getRightTitle().setText("设置");
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                param.put("ChatUserID", chatInfo.getId());
                // The extension list is fetched on each click, so extensions registered later are
                // still used.
                List<TUIExtensionInfo> leftExtensionList = TUICore.getExtensionList("ChatNavigationMoreItemExtensionClassicID", param);
                String friendProfile = null;
                if (!leftExtensionList.isEmpty()) {
                    // Sorts by weight, highest first. Example: weights 10 and 50 put the 50 entry
                    // at index 0, and only that entry's listener is called.
                    Collections.sort(leftExtensionList, new Comparator<TUIExtensionInfo>() {
                        @Override
                        public int compare(TUIExtensionInfo o1, TUIExtensionInfo o2) {
                            return o2.getWeight() - o1.getWeight();
                        }
                    });
                    TUIExtensionEventListener listener = leftExtensionList.get(0).getExtensionListener();
                    if (null != listener) {
                        param = new HashMap<>();
                        param.put("ChatUserID", chatInfo.getId());
                        param.put("chatBackgroundUri", mChatBackgroundThumbnailUrl);
                        listener.onClicked(param);
                    }
                    // Once any extension exists, the profile page is not opened, even if the top
                    // extension has no listener.
                    return;
                } else {
                    friendProfile = chatInfo.getId();
                }
                openFriendProfile(friendProfile);
            }
        });
    }

    private void setRobotClearButton() {
        titleBar.getRightGroup().setVisibility(View.VISIBLE);
        titleBar.getRightIcon().setVisibility(View.VISIBLE);
        titleBar.getRightTitle().setText("");
        titleBar.setRightIcon(R.drawable.chat_chatbot_clear_message_icon);
        // The drawable is read back after setRightIcon so the tint applies to the icon just set.
        Drawable rightIcon = titleBar.getRightIcon().getDrawable();
        if (rightIcon != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(rightIcon);
            DrawableCompat.setTint(wrappedDrawable, 0xFF444444);
            titleBar.getRightIcon().setImageDrawable(wrappedDrawable);
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm clears history through the presenter; cancel only dismisses the dialog.
                new TUIKitDialog(getContext()).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getContext().getString(R.string.clear_msg_tip))
                        .setDialogWidth(0.75f)
                        .setPositiveButton(
                                getContext().getString(com.tencent.qcloud.tuicore.R.string.sure),
                                v1 -> presenter.clearHistoryMessage())
                        .setNegativeButton(
                                getContext().getString(com.tencent.qcloud.tuicore.R.string.cancel), v12 -> {
                                })
                        .show();
            }
        });
    }

    private boolean shouldShowRobotClearButton() {
        // True for the "robot" id or any id that TIMCommonUtil.isChatbot recognizes.
        return chatInfo != null && (isRobotChat() || TIMCommonUtil.isChatbot(chatInfo.getId()));
    }

    private boolean isRobotChat() {
        return chatInfo != null && "robot".equals(chatInfo.getId());
    }

    /**
     * Only a vipFlag of exactly "0" counts as non-VIP. A missing local user or any other value
     * returns false, which means no tourist limit.
     */
    private boolean isCurrentUserNonVip() {
        UserBean currentUser = UserManager.INSTANCE.getLocalUser();
        if (currentUser == null) {
            return false;
        }
        return "0".equals(currentUser.getVipFlag());
    }

    private void initNonMutualFriendActions() {
        // Guard makes this idempotent, so a rebuilt view does not add duplicate observers; they
        // are bound to the fragment's lifecycle.
        if (userViewModel != null) {
            return;
        }
        userViewModel = createViewModel(UserViewModel.class);
        userViewModel.isContactBlackLV().observe(this, booleanBooleanPair -> {
            if (!pendingChatTopBlackAction || booleanBooleanPair == null) {
                return;
            }
            pendingChatTopBlackAction = false;
            // The pair's first value reports whether blacklisting succeeded. On success the bar
            // hides; on failure it stays for a retry.
            if (Boolean.TRUE.equals(booleanBooleanPair.getFirst())) {
                ToastUtil.toastShortMessage("已加入黑名单");
                hideNonMutualFriendActions();
            } else {
                ToastUtil.toastShortMessage("添加黑名单失败");
            }
        });

        userViewModel.getAddFriendLV().observe(this, response -> {
            if (!pendingChatTopAddFriendAction || response == null) {
                return;
            }
            // Pending state is cleared before the checks, so a dropped or failed result still
            // re-enables the add-friend button.
            String targetUserId = pendingChatTopAddFriendTargetId;
            pendingChatTopAddFriendAction = false;
            pendingChatTopAddFriendTargetId = null;
            if (TextUtils.isEmpty(targetUserId) || isChatTargetChanged(targetUserId)) {
                return;
            }
            if (!response.getSuccess()) {
                return;
            }
            // A successful request does not prove friendship, so the relationship is checked again
            // before choosing the toast.
            checkFriendAfterAddFriend(targetUserId);
        });
    }

    private void refreshNonMutualFriendActions() {
        if (shouldSkipNonMutualFriendActions()) {
            hideNonMutualFriendActions();
            return;
        }

        String targetUserId = chatInfo.getId();
        // Results are matched by user id, and both callbacks drop them if the chat target changed
        // meanwhile. An error hides the bar; a one-way or missing relationship shows it.
        V2TIMManager.getFriendshipManager().checkFriend(Collections.singletonList(targetUserId), 2,
                new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        TUIChatLog.e(TAG, "check mutual friend error, code = " + i + ", desc = " + s);
                        runOnUiThread(() -> {
                            if (isChatTargetChanged(targetUserId)) {
                                return;
                            }
                            hideNonMutualFriendActions();
                        });
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> result) {
                        boolean isMutual = false;
                        if (result != null) {
                            for (V2TIMFriendCheckResult item : result) {
                                if (TextUtils.equals(targetUserId, item.getUserID())) {
                                    // result type 3: both sides have each other as friends
                                    isMutual = item.getResultCode() == 0
                                            && item.getResultType() == 3;
                                    break;
                                }
                            }
                        }
                        boolean finalIsMutual = isMutual;
                        runOnUiThread(() -> {
                            if (isChatTargetChanged(targetUserId)) {
                                return;
                            }
                            if (finalIsMutual) {
                                hideNonMutualFriendActions();
                            } else {
                                showNonMutualFriendActions();
                            }
                        });
                    }
                });
    }

    private boolean shouldSkipNonMutualFriendActions() {
        if (!(chatInfo instanceof C2CChatInfo) || getContext() == null) {
            return true;
        }
        String chatId = chatInfo.getId();
        // No top bar for customer service, an empty id, a chat with oneself, robot,
        // pushAdmin/unPushAdmin or chatbot ids.
        return chatInfo.isCustomerServiceScene()
                || TextUtils.isEmpty(chatId)
                || TextUtils.equals(chatId, V2TIMManager.getInstance().getLoginUser())
                || "robot".equals(chatId)
                || "pushAdmin".equals(chatId)
                || "unPushAdmin".equals(chatId)
                || TIMCommonUtil.isChatbot(chatId);
    }

    private void showNonMutualFriendActions() {
        // Quietly does nothing when the chat view or its top extension container is not there yet.
        ViewGroup topExtensionLayout = chatView == null ? null : chatView.findViewById(R.id.chat_top_extension_layout);
        if (topExtensionLayout == null) {
            return;
        }
        if (nonMutualFriendActionBar == null) {
            nonMutualFriendActionBar = createNonMutualFriendActionBar();
        }
        // Moves the bar if it is attached elsewhere, since a view can have only one parent. Index
        // 0 places it above other top extensions at 44dp.
        if (nonMutualFriendActionBar.getParent() != topExtensionLayout) {
            if (nonMutualFriendActionBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) nonMutualFriendActionBar.getParent()).removeView(nonMutualFriendActionBar);
            }
            topExtensionLayout.addView(nonMutualFriendActionBar, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(44)));
        }
        nonMutualFriendActionBar.setVisibility(View.VISIBLE);
        topExtensionLayout.setVisibility(View.VISIBLE);
    }

    private void hideNonMutualFriendActions() {
        if (nonMutualFriendActionBar == null || !(nonMutualFriendActionBar.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) nonMutualFriendActionBar.getParent();
        parent.removeView(nonMutualFriendActionBar);
        // The shared container collapses only when the bar was its last child, so other extension
        // content stays visible.
        if (parent.getChildCount() == 0) {
            parent.setVisibility(View.GONE);
        }
    }

    private View createNonMutualFriendActionBar() {
        FrameLayout container = new FrameLayout(getContext());
        container.setBackgroundColor(0xFFF7F8FB);
        // Clickable so taps on gaps between the buttons do not fall through to the message list
        // below.
        container.setClickable(true);
        container.setMinimumHeight(ScreenUtil.dip2px(44));

        LinearLayout actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams actionRowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(44));
        container.addView(actionRow, actionRowParams);

        View addBlackLayout = createTopActionButton(getString(R.string.profile_black), R.drawable.chat_non_friend_action_block);
        View addFriendLayout = createTopActionButton("加为好友", R.drawable.chat_non_friend_action_add_friend);
        // Zero width with weight 1 splits the row evenly between the two buttons.
        actionRow.addView(addBlackLayout, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        actionRow.addView(addFriendLayout, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));

        View middleDivider = new View(getContext());
        middleDivider.setBackgroundColor(0xFFE2E5EB);
        FrameLayout.LayoutParams middleDividerParams = new FrameLayout.LayoutParams(
                Math.max(1, ScreenUtil.dip2px(0.5f)),
                ScreenUtil.dip2px(44),
                Gravity.CENTER);
        container.addView(middleDivider, middleDividerParams);

        View topDivider = new View(getContext());
        topDivider.setBackgroundColor(0xFFE8EAEE);
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, ScreenUtil.dip2px(0.5f)),
                Gravity.BOTTOM);
        container.addView(topDivider, dividerParams);

        addBlackLayout.setOnClickListener(v -> showAddBlackDialog());
        addFriendLayout.setOnClickListener(v -> addFriendFromTopBar());
        return container;
    }

    private View createTopActionButton(String title, int iconRes) {
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setClickable(true);

        ImageView icon = new ImageView(getContext());
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        if (drawable != null) {
            // mutate gives this icon its own drawable state, so the tint does not leak into other
            // users of the same resource.
            Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(wrapped, 0xFF333333);
            icon.setImageDrawable(wrapped);
        }
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ScreenUtil.dip2px(18), ScreenUtil.dip2px(18));
        iconParams.setMarginEnd(ScreenUtil.dip2px(6));
        buttonLayout.addView(icon, iconParams);

        TextView text = new TextView(getContext());
        text.setSingleLine(true);
        text.setIncludeFontPadding(false);
        text.setText(title);
        text.setTextColor(0xFF333333);
        text.setTextSize(15);
        text.setTypeface(android.graphics.Typeface.DEFAULT);
        buttonLayout.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return buttonLayout;
    }

    /**
     * The dialog only confirms; the request is sent by addChatTargetToBlackList on the positive
     * button.
     */
    private void showAddBlackDialog() {
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        new com.welvozo.common.component.dialog.TUIKitDialog(getContext()).builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(com.welvozo.common.R.string.notify))
                .setContent("加入黑名单，你将不再接受对方的私聊消息")
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(com.tencent.qcloud.tuicore.R.string.sure), v -> {
                    addChatTargetToBlackList();
                })
                .setNegativeButton(getString(com.tencent.qcloud.tuicore.R.string.cancel), v -> {
                })
                .show();
    }

    private void addChatTargetToBlackList() {
        if (chatInfo == null || userViewModel == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(chatInfo.getId());
        // Set before the request so the observer acts on the reply this call triggers.
        pendingChatTopBlackAction = true;
        userViewModel.addContactBlack(ids);
    }

    private void addFriendFromTopBar() {
        if (chatInfo == null || userViewModel == null || TextUtils.isEmpty(chatInfo.getId())
                || pendingChatTopAddFriendAction) {
            return;
        }
        // Stops before marking anything pending when the fragment has no activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String targetUserId = chatInfo.getId();
        pendingChatTopAddFriendAction = true;
        pendingChatTopAddFriendTargetId = targetUserId;
        // The callback can arrive after the user switched chats or left, so the target and
        // activity are checked again and the pending state is reset.
        checkTargetBlockedMeBeforeAddFriend(targetUserId, () -> {
            if (isChatTargetChanged(targetUserId) || getActivity() == null) {
                pendingChatTopAddFriendAction = false;
                pendingChatTopAddFriendTargetId = null;
                return;
            }
            // The first callback sends the request, whose result reaches the add-friend observer;
            // the second resets the pending state.
            DeepBlacklistHelper.checkBeforeAddFriend(getActivity(), targetUserId,
                    () -> userViewModel.addFriend(getAddFriendSource(), targetUserId),
                    () -> {
                        pendingChatTopAddFriendAction = false;
                        pendingChatTopAddFriendTargetId = null;
                    }
            );
        });
    }

    private void checkTargetBlockedMeBeforeAddFriend(String targetUserId, Runnable onProceed) {
        Net.INSTANCE.create(UserApi.class).userBlacklistBlockStatus(targetUserId)
                .enqueue(new Callback<BaseResult<Integer>>() {
                    @Override
                    public void onResponse(Call<BaseResult<Integer>> call, Response<BaseResult<Integer>> response) {
                        BaseResult<Integer> result = response.body();
                        // A non-success HTTP code or missing body gives a null status, which lets
                        // the flow continue.
                        Integer status = response.isSuccessful() && result != null ? result.getData() : null;
                        if (isChatTargetChanged(targetUserId)) {
                            pendingChatTopAddFriendAction = false;
                            pendingChatTopAddFriendTargetId = null;
                            return;
                        }
                        if (status != null && status == BLACKLIST_STATUS_BLOCKED_BY_PEER) {
                            pendingChatTopAddFriendAction = false;
                            pendingChatTopAddFriendTargetId = null;
                            ToastUtil.toastShortMessage("你已被对方拉黑");
                            return;
                        }
                        // Target change and activity checks for this path are in the caller's
                        // lambda.
                        onProceed.run();
                    }

                    @Override
                    public void onFailure(Call<BaseResult<Integer>> call, Throwable t) {
                        // On failure the flow continues without its own target check; the
                        // onProceed lambda checks it.
                        onProceed.run();
                    }
                });
    }

    private void checkFriendAfterAddFriend(String targetUserId) {
        // Waits 600 ms on the main looper before re-checking, then maps the result exactly like
        // refreshNonMutualFriendActions. An error counts as not yet friends.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                V2TIMManager.getFriendshipManager().checkFriend(Collections.singletonList(targetUserId), 2,
                        new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                            @Override
                            public void onError(int i, String s) {
                                TUIChatLog.e(TAG, "check friend after add error, code = " + i + ", desc = " + s);
                                runOnUiThread(() -> handleAddFriendCheckResult(targetUserId, false));
                            }

                            @Override
                            public void onSuccess(List<V2TIMFriendCheckResult> result) {
                                boolean isFriend = false;
                                if (result != null) {
                                    for (V2TIMFriendCheckResult item : result) {
                                        if (TextUtils.equals(targetUserId, item.getUserID())) {
                                            // result type 3: both sides have each other as friends
                                            isFriend = item.getResultCode() == 0
                                                    && item.getResultType() == 3;
                                            break;
                                        }
                                    }
                                }
                                boolean finalIsFriend = isFriend;
                                runOnUiThread(() -> handleAddFriendCheckResult(targetUserId, finalIsFriend));
                            }
                        }), 600);
    }

    private void handleAddFriendCheckResult(String targetUserId, boolean isFriend) {
        if (isChatTargetChanged(targetUserId)) {
            return;
        }
        // The bar hides in both outcomes, because a request has been sent either way.
        hideNonMutualFriendActions();
        if (isFriend) {
            // Only a confirmed mutual friendship adds the system tip to the conversation.
            sendNewFriendCustomMessage(targetUserId);
            ToastUtil.toastShortMessage("添加好友成功");
        } else {
            ToastUtil.toastShortMessage("好友申请发送成功");
        }
    }

    private void sendNewFriendCustomMessage(String targetUserId) {
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }
        // Custom payload tagged with businessID "system_tip".
        String customData = "{\"businessID\": \"system_tip\", \"msg\": \"我们已经是好友了，现在可以开始聊天了\"}";
        V2TIMMessage customMessage = V2TIMManager.getMessageManager().createCustomMessage(customData.getBytes());
        // Sent 160 ms later to the peer, with no group id, priority 0, not limited to online
        // users, no offline push info and no callback.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                V2TIMManager.getMessageManager().sendMessage(customMessage,
                        targetUserId,
                        null,
                        0,
                        false,
                        null,
                        null), 160);
    }

    private void runOnUiThread(Runnable runnable) {
        // Drops the runnable if the fragment is detached, instead of throwing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private boolean isChatTargetChanged(String targetUserId) {
        // A null chatInfo or detached fragment also counts as a change, so callers drop late
        // results rather than touching a dead UI.
        return chatInfo == null
                || !TextUtils.equals(targetUserId, chatInfo.getId())
                || getContext() == null;
    }

    private String getAddFriendSource() {
        // Reads the extra from the hosting activity's intent; null or empty falls back to
        // DEFAULT_ADD_FRIEND_SOURCE.
        String source = getActivity() == null || getActivity().getIntent() == null
                ? null
                : getActivity().getIntent().getStringExtra("friendSource");
        return TextUtils.isEmpty(source) ? DEFAULT_ADD_FRIEND_SOURCE : source;
    }

    private void initBanStatusCheck() {
        if (isRobotChat()) {
            isCurrentUserBanned = false;
            return;
        }
        if (!(chatInfo instanceof C2CChatInfo)) {
            return;
        }

        String userId = chatInfo.getId();
        // The listener is added before the refresh, so a change pushed during the refresh is still
        // received.
        BanStatusUtil.INSTANCE.addBanStatusListener(this);
        BanStatusUtil.INSTANCE.refreshUserBanStatus(userId, bannedStatus -> {
            // This callback calls updateInputRestrictionUI directly without posting to the UI
            // thread.
            isCurrentUserBanned = bannedStatus;
            updateInputRestrictionUI();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onBanStatusChanged(String userId, boolean isBanned) {
        if (isRobotChat()) {
            return;
        }
        // Applies only to ban updates for the current peer id; other users' updates are ignored.
        if (chatInfo != null && chatInfo.getId().equals(userId)) {
            isCurrentUserBanned = isBanned;
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::updateInputRestrictionUI);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the shared utility stops calling into a destroyed fragment.
        BanStatusUtil.INSTANCE.removeBanStatusListener(this);
    }

    private void updateInputRestrictionUI() {
        if (getContext() == null) {
            return;
        }
        // pushAdmin/unPushAdmin chats never take input: the input is hidden with no tip, whatever
        // the ban or limit flags say.
        if (chatInfo != null && ("pushAdmin".equals(chatInfo.getId()) || "unPushAdmin".equals(chatInfo.getId()))) {
            if (chatView != null && chatView.getInputLayout() != null) {
                chatView.getInputLayout().setVisibility(View.GONE);
            }
            if (inputRestrictedTipView != null && inputRestrictedTipView.getParent() != null) {
                ((ViewGroup) inputRestrictedTipView.getParent()).removeView(inputRestrictedTipView);
            }
            return;
        }
        // A ban takes precedence over the tourist limit. Example: banned and limited together show
        // the ban tip and the red subtitle.
        if (isCurrentUserBanned) {
            showBannedStatus();
            hideInputArea("当前无法发送消息", "因对方账号被封禁，暂时不能向TA发送消息");
        } else {
            hideBannedStatus();
            if (isTouristChatLimited) {
                hideInputArea(
                        "当前会话受限",
                        "会员权益已过期，开通会员后可继续向更多好友发送消息"
                );
            } else {
                showInputArea();
            }
        }
    }

    private void showBannedStatus() {
        if (titleBar == null) {
            return;
        }
        TextView subtitle = titleBar.getSubtitle();
        // Captured only once, so repeated calls do not save the banned text as the original.
        if (subtitle != null && originalSubtitle == null) {
            originalSubtitle = subtitle.getText();
        }
        titleBar.setSubtitle("对方账号已被封禁");
        titleBar.setSubtitleColor(Color.RED);
    }

    private void hideBannedStatus() {
        if (titleBar == null) {
            return;
        }
        TextView middleTitle = titleBar.getMiddleTitle();
        // originalMiddleTitle is restored only when a value was saved, and then cleared so it is
        // applied once.
        if (middleTitle != null && originalMiddleTitle != null) {
            middleTitle.setSingleLine(true);
            middleTitle.setMaxLines(1);
            middleTitle.setText(originalMiddleTitle);
            originalMiddleTitle = null;
        }
        // Resets the subtitle color that showBannedStatus set to red.
        titleBar.setSubtitleColor(0xFF999999);
        if (originalSubtitle != null) {
            titleBar.setSubtitle(originalSubtitle.toString());
            originalSubtitle = null;
        } else {
            titleBar.setSubtitle(null);
        }
    }

    private void hideInputArea(String title, String desc) {
        if (chatView == null || chatView.getInputLayout() == null) {
            return;
        }
        chatView.getInputLayout().setVisibility(View.GONE);
        // One tip view is created lazily; later calls only change its text.
        if (inputRestrictedTipView == null) {
            inputRestrictedTipView = createInputRestrictedTipView();
        }
        updateInputRestrictedTipText(title, desc);
        // Detached first so addView below cannot fail on a view that already has a parent.
        if (inputRestrictedTipView.getParent() != null) {
            ((ViewGroup) inputRestrictedTipView.getParent()).removeView(inputRestrictedTipView);
        }
        ViewGroup parent = (ViewGroup) chatView.getInputLayout().getParent();
        if (parent != null) {
            // The tip takes the hidden input's index so it sits where the input was.
            int index = parent.indexOfChild(chatView.getInputLayout());
            ViewGroup.LayoutParams layoutParams;
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // In a RelativeLayout the tip is placed above forward_layout and aligned to the
                // parent bottom.
                relativeParams.addRule(RelativeLayout.ABOVE, R.id.forward_layout);
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams = relativeParams;
            } else {
                // Other parents reuse the input layout's own params object, or a full-width
                // wrap-content default when it has none.
                layoutParams = chatView.getInputLayout().getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            parent.addView(inputRestrictedTipView, index, layoutParams);
        }
    }

    private void showInputArea() {
        if (chatView != null && chatView.getInputLayout() != null) {
            chatView.getInputLayout().setVisibility(View.VISIBLE);
        }
        // The tip is removed and never left hidden in place, so showing and hiding again is
        // repeatable.
        if (inputRestrictedTipView != null && inputRestrictedTipView.getParent() != null) {
            ((ViewGroup) inputRestrictedTipView.getParent()).removeView(inputRestrictedTipView);
        }
    }

    private View createInputRestrictedTipView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFF6F7F9);
        container.setGravity(Gravity.CENTER);
        int horizontal = dp(12);
        int vertical = dp(10);
        container.setPadding(horizontal, vertical, horizontal, vertical);

        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(dp(16), dp(12), dp(16), dp(12));

        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(0xFFFFFFFF);
        cardBg.setCornerRadius(dp(12));
        cardBg.setStroke(dp(1), 0xFFE7EAF0);
        card.setBackground(cardBg);

        TextView title = new TextView(getContext());
        // Framework ids let updateInputRestrictedTipText find these views; the default texts are
        // replaced on every hideInputArea call.
        title.setId(android.R.id.text1);
        title.setText("当前无法发送消息");
        title.setTextColor(0xFF2F3440);
        title.setTextSize(15);
        title.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);

        TextView desc = new TextView(getContext());
        desc.setId(android.R.id.message);
        desc.setText("因对方账号被封禁，暂时不能向TA发送消息");
        desc.setTextColor(0xFF8C94A3);
        desc.setTextSize(13);
        desc.setGravity(Gravity.CENTER);
        // Adds 2dp of extra line spacing with a multiplier of 1.0, so wrapped descriptions stay
        // readable.
        desc.setLineSpacing(dp(2), 1.0f);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dp(4);
        card.addView(title, titleParams);
        card.addView(desc, descParams);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(card, cardParams);
        return container;
    }

    private void updateInputRestrictedTipText(String title, String desc) {
        if (inputRestrictedTipView == null) {
            return;
        }
        // Looks the text views up by the ids set in createInputRestrictedTipView.
        TextView titleView = inputRestrictedTipView.findViewById(android.R.id.text1);
        TextView descView = inputRestrictedTipView.findViewById(android.R.id.message);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            descView.setText(desc);
        }
    }

    private int dp(int value) {
        // Rounds half up after scaling by display density, using 1 when detached. Example: 1dp at
        // density 2.75 gives 3.25, which becomes 3; 10dp at 1.5 gives 15.5, which becomes 15.
        return (int) (value * (getContext() == null ? 1f : getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    private int getNavigationBarHeight() {
        int resourceId = getContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
