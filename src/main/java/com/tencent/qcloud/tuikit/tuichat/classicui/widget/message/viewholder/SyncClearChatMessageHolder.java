/*
 * Renders a sync-clear-history system tip in the chat list and runs the decision flow around it.
 * layoutViews sets the tip text and colour from the bean's message type. A type 102 message from
 * someone else gets a top banner with agree, refuse and close actions; groups go through a 350 ms
 * delay so only the newest request per group gets one. A one-to-one type 103 message from another
 * sender clears local history at once. Static collections shared by every holder track handled
 * ids, the banner on screen and each group's latest request, while decisions are also persisted in
 * SharedPreferences or in the message's cloud custom data.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SyncClearChatMessageBean;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.util.ToastUtil;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.IMNetApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its static state outlives any single holder, so recycled rows and rebinds see decisions made
 * through earlier instances.
 */
public class SyncClearChatMessageHolder extends MessageBaseHolder {

    private static final String TAG = "SyncClearChat";
    /**
     * Tag set on the banner root; banners are found again with findViewWithTag under the
     * activity's content view, so at most one is expected there.
     */
    private static final String BANNER_TAG = "sync_clear_request_banner";
    private static final String PREF_NAME = "sync_clear_group_chat";
    /**
     * Full preference keys are this prefix plus group id, underscore and message id, for example
     * group "g1" with sequence 57 gives "handled_g1_57".
     */
    private static final String PREF_KEY_HANDLED_PREFIX = "handled_";

    private TextView tvTip;

    /**
     * Ids of one-to-one requests already decided or auto-cleared in this process; entries are only
     * ever added, and the set covers the gap before the cloud-data marker reaches the message.
     */
    private static final Set<String> handledMsgIds = new HashSet<>();
    /**
     * Request keys whose banner is believed to be on screen; entries are dropped on dismiss, on
     * replacement, or when isRequestShowing finds no tagged banner.
     */
    private static final Set<String> showingRequestBanners = new HashSet<>();
    /**
     * Group id to the newest type 102 request seen for that group; the delayed callback in
     * scheduleGroupClearRequestBanner compares against it.
     */
    private static final Map<String, PendingGroupRequest> latestGroupRequestMap = new HashMap<>();
    /**
     * Key of the banner most recently attached, so removeExistingSyncClearBanner can clear the set
     * entry of the banner it replaces.
     */
    private static String currentRequestBannerKey;

    /**
     * Snapshot of one group request; both fields must match in the delayed check for its banner to
     * show.
     */
    public static class PendingGroupRequest {
        private final String messageId;
        private final long messageTime;

        private PendingGroupRequest(String messageId, long messageTime) {
            this.messageId = messageId;
            this.messageTime = messageTime;
        }
    }

    public SyncClearChatMessageHolder(View itemView) {
        super(itemView);
        tvTip = itemView.findViewById(R.id.tv_system_tip);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_system_tip;
    }

    /**
     * Visibility is reset to visible first because a recycled holder may have been collapsed by a
     * group type 103 message earlier. Non-SyncClearChat beans stop right after that, keeping
     * whatever tip text was there before.
     */
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        setMessageItemVisible(true);

        if (!(msg instanceof SyncClearChatMessageBean)) {
            return;
        }
        SyncClearChatMessageBean syncMsg = (SyncClearChatMessageBean) msg;
        String tipText = syncMsg.getTipText();
        int msgType = syncMsg.getMsgType();

        if (tipText != null && !tipText.isEmpty()) {
            tvTip.setText(tipText);
        } else {
            tvTip.setText("[同步清空聊天记录]");
        }

        // Group messages return here, so the one-to-one colour, banner and auto-clear rules below
        // never apply to them.
        if (syncMsg.isGroupSyncMessage()) {
            handleGroupSyncMessage(msg, syncMsg, msgType);
            return;
        }

        if (msgType == 105) {
            tvTip.setTextColor(Color.parseColor("#FE5E36"));
        } else {
            tvTip.setTextColor(Color.parseColor("#999999"));
        }

        // Two dedupe sources are checked: the cloud-data marker persists on the message, while the
        // static set catches rebinds before the modifyMessage call lands.
        if (msgType == 102 && !msg.isSelf()) {
            String stableMsgId = getStableMessageId(msg);
            if (!isMessageHandled(msg) && !handledMsgIds.contains(stableMsgId)) {
                showC2CDecideBanner(msg);
            }
        }

        // Dedupe here uses the raw message id rather than the stable id; with a null id only the
        // cloud marker prevents a repeat.
        if (msgType == 103) {
            String msgId = msg.getId();
            if (!isMessageHandled(msg) && (msgId == null || !handledMsgIds.contains(msgId))) {
                String senderId = msg.getV2TIMMessage() != null ? msg.getV2TIMMessage().getSender() : null;
                String loginUserId = V2TIMManager.getInstance().getLoginUser();
                // The sender must differ from the logged-in user, so a 103 message sent from this
                // account never clears its own history.
                if (senderId != null && !senderId.equals(loginUserId)) {
                    // Marking happens before the asynchronous clear so that a rebind during the
                    // clear does not start a second one.
                    if (msgId != null) {
                        handledMsgIds.add(msgId);
                    }
                    markMessageAsHandled(msg);
                    clearAndKeepNotification(msg);
                }
            }
        }
    }

    /**
     * Empty group id returns before any colour is set, leaving the text colour from the previous
     * binding. Type 103 rows are collapsed entirely rather than shown.
     */
    private void handleGroupSyncMessage(TUIMessageBean msg, SyncClearChatMessageBean syncMsg, int msgType) {
        String groupId = syncMsg.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (msgType == 105) {
            tvTip.setTextColor(Color.parseColor("#FE5E36"));
            return;
        }

        if (msgType == 103) {
            setMessageItemVisible(false);
            return;
        }

        tvTip.setTextColor(Color.parseColor("#999999"));
        if (msgType == 102 && !msg.isSelf()) {
            scheduleGroupClearRequestBanner(msg, groupId);
        }
    }

    /**
     * Example: requests at times 1000 and 2000 bound in that order; the second replaces the map
     * entry, so the first's delayed check sees a different id and exits, and only 2000 shows.
     * Bound in reverse, 1000 is rejected at once by the time comparison. An equal time replaces
     * the entry because the comparison is strict.
     */
    private void scheduleGroupClearRequestBanner(TUIMessageBean msg, String groupId) {
        String stableMsgId = getStableMessageId(msg);
        getGroupRequestHandledKey(groupId, stableMsgId);
        if (isGroupRequestHandled(groupId, stableMsgId)) {
            return;
        }

        long messageTime = msg.getMessageTime();
        PendingGroupRequest current = latestGroupRequestMap.get(groupId);
        if (current != null && messageTime < current.messageTime) {
            return;
        }

        latestGroupRequestMap.put(groupId, new PendingGroupRequest(stableMsgId, messageTime));
        // Only the newest pending request of a group gets a banner after the delay
        itemView.postDelayed(() -> {
            // Handled state is checked again after the delay because the user may have decided on
            // another banner for the same request meanwhile.
            PendingGroupRequest latest = latestGroupRequestMap.get(groupId);
            if (latest == null
                    || !TextUtils.equals(latest.messageId, stableMsgId)
                    || latest.messageTime != messageTime) {
                return;
            }
            if (isGroupRequestHandled(groupId, stableMsgId)) {
                return;
            }
            showGroupDecideBanner(msg, groupId);
        }, 350);
    }

    /**
     * The row gets both GONE and a zero height so it takes no space in the list; WRAP_CONTENT
     * restores normal sizing when shown again.
     */
    private void setMessageItemVisible(boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Called only after the server accepted an agree decision; success posts the group reload
     * event, failure shows a short toast.
     */
    private void clearGroupHistory(String groupId) {
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                notifyReloadGroup(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("清空失败");
            }
        });
    }

    /**
     * Posts a TUICore event carrying the group id under the group-clear keys so listeners can
     * reload that conversation.
     */
    private void notifyReloadGroup(String groupId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        TUICore.notifyEvent("eventGroup", "eventSubKeyGroupClearMessage", param);
    }

    private void notifyReloadChat(String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("friendId", userId);
        TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", param);
    }

    /**
     * Re-checks every condition from layoutViews because the banner can be requested again on each
     * rebind. Both actions record the id and the cloud marker before any network call, so the
     * banner will not return even if reporting fails. Agree also clears local one-to-one history
     * with the sender, ignoring clear errors; refuse only reports.
     */
    private void showC2CDecideBanner(TUIMessageBean msg) {
        Activity activity = findActivity(itemView.getContext());
        if (isActivityUnavailable(activity)) {
            return;
        }

        String senderId = msg.getV2TIMMessage() != null ? msg.getV2TIMMessage().getSender() : null;
        String stableMsgId = getStableMessageId(msg);
        String requestKey = getC2CRequestKey(stableMsgId);
        if (TextUtils.isEmpty(senderId) || isMessageHandled(msg) || handledMsgIds.contains(stableMsgId)
                || isRequestShowing(activity, requestKey)) {
            return;
        }

        showDecisionBanner(activity,
                requestKey,
                "同步清空聊天记录",
                () -> {
                    handledMsgIds.add(stableMsgId);
                    markMessageAsHandled(msg);
                    callDecideApi(senderId, true);
                    V2TIMManager.getMessageManager().clearC2CHistoryMessage(senderId, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            notifyReloadChat(senderId);
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                },
                () -> {
                    handledMsgIds.add(stableMsgId);
                    markMessageAsHandled(msg);
                    callDecideApi(senderId, false);
                });
    }

    /**
     * The handled flag is written to preferences before the server call, so a failed call still
     * keeps the banner away. Local history is cleared only when the server reports success for an
     * agree.
     */
    private void showGroupDecideBanner(TUIMessageBean msg, String groupId) {
        Activity activity = findActivity(itemView.getContext());
        if (isActivityUnavailable(activity)) {
            return;
        }

        String stableMsgId = getStableMessageId(msg);
        if (isGroupRequestHandled(groupId, stableMsgId)) {
            return;
        }
        // The preference key doubles as the banner request key, so the showing set and the
        // persisted flag share one identifier per request.
        String requestKey = getGroupRequestHandledKey(groupId, stableMsgId);
        if (isRequestShowing(activity, requestKey)) {
            return;
        }

        showDecisionBanner(activity,
                requestKey,
                "同步清空群聊记录",
                () -> {
                    markGroupRequestHandled(groupId, stableMsgId);
                    callGroupDecideApi(groupId, true, () -> clearGroupHistory(groupId));
                },
                () -> {
                    markGroupRequestHandled(groupId, stableMsgId);
                    callGroupDecideApi(groupId, false, null);
                });
    }

    /**
     * Order of preference: group sequence when the message is in a group and its sequence is
     * positive, then the message id, then "seq_random_timestamp", then message time; null gives an
     * empty string. Example: a group message with sequence 57 yields "57" whatever its id.
     */
    private String getStableMessageId(TUIMessageBean msg) {
        if (msg == null) {
            return "";
        }
        V2TIMMessage v2TIMMessage = msg.getV2TIMMessage();
        if (v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getGroupID()) && v2TIMMessage.getSeq() > 0) {
            return String.valueOf(v2TIMMessage.getSeq());
        }
        if (!TextUtils.isEmpty(msg.getId())) {
            return msg.getId();
        }
        if (v2TIMMessage != null) {
            return v2TIMMessage.getSeq() + "_" + v2TIMMessage.getRandom() + "_" + v2TIMMessage.getTimestamp();
        }
        return String.valueOf(msg.getMessageTime());
    }

    /**
     * Only one banner exists at a time: any earlier one is removed and its key unregistered first.
     * The key is registered before the view is attached so rebinds during layout see it as
     * showing. Each button removes the banner before running its callback.
     */
    private void showDecisionBanner(Activity activity,
                                    String requestKey,
                                    String title,
                                    Runnable onAgree,
                                    Runnable onRefuse) {
        if (isActivityUnavailable(activity) || TextUtils.isEmpty(requestKey) || isRequestShowing(activity, requestKey)) {
            return;
        }

        removeExistingSyncClearBanner(activity);

        View banner = createDecisionBanner(activity, title);
        banner.setId(View.generateViewId());
        banner.setTag(BANNER_TAG);
        showingRequestBanners.add(requestKey);
        currentRequestBannerKey = requestKey;

        TextView btnRefuse = banner.findViewWithTag("sync_clear_refuse");
        TextView btnAgree = banner.findViewWithTag("sync_clear_agree");
        ImageView btnClose = banner.findViewWithTag("sync_clear_close");

        btnRefuse.setOnClickListener(v -> {
            dismissSyncClearBanner(activity, banner, requestKey);
            if (onRefuse != null) {
                onRefuse.run();
            }
        });

        btnAgree.setOnClickListener(v -> {
            dismissSyncClearBanner(activity, banner, requestKey);
            if (onAgree != null) {
                onAgree.run();
            }
        });

        btnClose.setOnClickListener(v -> dismissSyncClearBanner(activity, banner, requestKey));

        int lineId = R.id.view_line;
        View line = activity.findViewById(lineId);
        View sensitiveBanner = activity.findViewById(R.id.sensitive_word_banner);
        // Preferred placement is inside the RelativeLayout holding view_line, directly below it at
        // 44 dp, with the sensitive-word banner pushed below the new banner.
        ViewGroup parent = line != null && line.getParent() instanceof ViewGroup
                ? (ViewGroup) line.getParent()
                : null;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(-1, dp(activity, 44));
            lp.addRule(RelativeLayout.BELOW, lineId);
            parent.addView(banner, lp);
            moveSensitiveBannerBelow(sensitiveBanner, banner.getId());
            return;
        }

        // Fallback overlays the banner at the top of the content FrameLayout; without a content
        // view the key registration is rolled back since nothing was shown.
        FrameLayout contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            showingRequestBanners.remove(requestKey);
            currentRequestBannerKey = null;
            return;
        }
        FrameLayout.LayoutParams fallbackLp =
                new FrameLayout.LayoutParams(-1, dp(activity, 44));
        fallbackLp.gravity = Gravity.TOP;
        contentView.addView(banner, fallbackLp);
    }

    /**
     * Finds whatever banner carries the tag, unregisters the current key, moves the sensitive-word
     * banner back under view_line, then detaches the old banner.
     */
    private void removeExistingSyncClearBanner(Activity activity) {
        if (activity == null) {
            return;
        }

        View contentView = activity.findViewById(android.R.id.content);
        View existingBanner = contentView != null ? contentView.findViewWithTag(BANNER_TAG) : null;
        if (existingBanner == null) {
            return;
        }

        if (!TextUtils.isEmpty(currentRequestBannerKey)) {
            showingRequestBanners.remove(currentRequestBannerKey);
            currentRequestBannerKey = null;
        }
        restoreSensitiveBannerBelowLine(activity, existingBanner.getId());
        if (existingBanner.getParent() instanceof ViewGroup) {
            ((ViewGroup) existingBanner.getParent()).removeView(existingBanner);
        }
    }

    /**
     * Reverses showDecisionBanner for this banner: unregisters its key, clears the current key
     * only if it matches, restores the sensitive-word banner anchor and detaches the view.
     */
    private void dismissSyncClearBanner(Activity activity, View banner, String requestKey) {
        showingRequestBanners.remove(requestKey);
        if (TextUtils.equals(currentRequestBannerKey, requestKey)) {
            currentRequestBannerKey = null;
        }
        restoreSensitiveBannerBelowLine(activity, banner.getId());
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    /**
     * Banners are never attached to an activity that is finishing or destroyed, or when no
     * activity is found.
     */
    private boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A registered key counts only if a tagged banner is still in the view tree; otherwise the
     * stale key is dropped and false returned. Any tagged banner satisfies the check, not
     * necessarily the one for this key.
     */
    private boolean isRequestShowing(Activity activity, String requestKey) {
        if (activity == null || TextUtils.isEmpty(requestKey) || !showingRequestBanners.contains(requestKey)) {
            return false;
        }

        View contentView = activity.findViewById(android.R.id.content);
        View existingBanner = contentView != null ? contentView.findViewWithTag(BANNER_TAG) : null;
        if (existingBanner != null) {
            return true;
        }

        showingRequestBanners.remove(requestKey);
        if (TextUtils.equals(currentRequestBannerKey, requestKey)) {
            currentRequestBannerKey = null;
        }
        return false;
    }

    /**
     * A null id yields just "c2c_", so such requests all share one key.
     */
    private String getC2CRequestKey(String msgId) {
        return "c2c_" + (msgId == null ? "" : msgId);
    }

    private String getGroupRequestHandledKey(String groupId, String msgId) {
        return PREF_KEY_HANDLED_PREFIX + groupId + "_" + msgId;
    }

    /**
     * The application context keeps the preference file independent of the activity hosting the
     * row.
     */
    private SharedPreferences getGroupRequestPreferences() {
        return itemView.getContext().getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Empty ids are never treated as handled, and markGroupRequestHandled skips them too, so such
     * requests can show again.
     */
    private boolean isGroupRequestHandled(String groupId, String msgId) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            return false;
        }
        return getGroupRequestPreferences().getBoolean(getGroupRequestHandledKey(groupId, msgId), false);
    }

    private void markGroupRequestHandled(String groupId, String msgId) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            return;
        }
        getGroupRequestPreferences()
                .edit()
                .putBoolean(getGroupRequestHandledKey(groupId, msgId), true)
                .apply();
    }

    /**
     * The title takes the remaining width through weight 1, followed by 52x28 dp refuse and agree
     * buttons, a 28 dp close icon and a close label. The tags set here must match the ones
     * showDecisionBanner looks up, or its findViewWithTag calls return null.
     */
    private View createDecisionBanner(Activity activity, String title) {
        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(dp(activity, 16), 0, dp(activity, 10), 0);
        banner.setBackgroundColor(Color.parseColor("#F7FAFF"));
        banner.setElevation(dp(activity, 4));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#FF8800"));
        tvTitle.setTextSize(14);
        tvTitle.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        banner.addView(tvTitle, new LinearLayout.LayoutParams(0, -2, 1));

        TextView btnRefuse = createActionButton(activity, "拒绝", "#666666", "#EEF1F6");
        btnRefuse.setTag("sync_clear_refuse");
        LinearLayout.LayoutParams refuseLp = new LinearLayout.LayoutParams(dp(activity, 52), dp(activity, 28));
        refuseLp.rightMargin = dp(activity, 8);
        banner.addView(btnRefuse, refuseLp);

        TextView btnAgree = createActionButton(activity, "同意", "#FFFFFF", "#00C8FF");
        btnAgree.setTag("sync_clear_agree");
        LinearLayout.LayoutParams agreeLp = new LinearLayout.LayoutParams(dp(activity, 52), dp(activity, 28));
        agreeLp.rightMargin = dp(activity, 8);
        banner.addView(btnAgree, agreeLp);

        ImageView btnClose = new ImageView(activity);
        btnClose.setTag("sync_clear_close");
        btnClose.setImageResource(R.drawable.ic_close_gray);
        btnClose.setPadding(dp(activity, 4), dp(activity, 4), dp(activity, 4), dp(activity, 4));
        btnClose.setScaleType(ImageView.ScaleType.CENTER);
        banner.addView(btnClose, new LinearLayout.LayoutParams(dp(activity, 28), dp(activity, 28)));
        TextView closeWord = new TextView(activity); // the close square's word, tapping it as the square does
        closeWord.setText("关闭");
        closeWord.setTextColor(Color.parseColor("#666666"));
        closeWord.setTextSize(13);
        closeWord.setOnClickListener(v -> btnClose.performClick());
        banner.addView(closeWord);

        return banner;
    }

    /**
     * Builds a bold, single-line, centred label on a rounded background with a 14 dp radius; click
     * listeners are attached later by showDecisionBanner.
     */
    private TextView createActionButton(Activity activity, String text, String textColor, String bgColor) {
        TextView btn = new TextView(activity);
        btn.setText(text);
        btn.setTextColor(Color.parseColor(textColor));
        btn.setTextSize(13);
        btn.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
        btn.setGravity(Gravity.CENTER);
        btn.setSingleLine(true);
        btn.setBackground(roundedBackground(activity, bgColor, 14));
        btn.setClickable(true);
        return btn;
    }

    private GradientDrawable roundedBackground(Context context, String color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(dp(context, radiusDp));
        return drawable;
    }

    /**
     * Rounds to the nearest pixel, for example 14 dp at density 2.625 gives 36.75 plus 0.5,
     * truncated to 37.
     */
    private int dp(Context context, int value) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; a chain ending in a non-wrapper
     * context such as the application gives null.
     */
    private Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Only RelativeLayout parameters are changed; in any other parent the sensitive-word banner
     * keeps its position.
     */
    private void moveSensitiveBannerBelow(View sensitiveBanner, int anchorId) {
        if (sensitiveBanner == null) {
            return;
        }

        if (sensitiveBanner.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sensitiveBanner.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, anchorId);
            sensitiveBanner.setLayoutParams(lp);
        }
    }

    /**
     * The anchor is moved back to view_line only while it still points at the removed banner's id,
     * so any other anchor set meanwhile is left alone.
     */
    private void restoreSensitiveBannerBelowLine(Activity activity, int anchorId) {
        View sensitiveBanner = activity != null ? activity.findViewById(R.id.sensitive_word_banner) : null;
        if (sensitiveBanner == null) {
            return;
        }

        if (sensitiveBanner.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sensitiveBanner.getLayoutParams();
            int[] rules = lp.getRules();
            if (rules != null && rules[RelativeLayout.BELOW] == anchorId) {
                lp.addRule(RelativeLayout.BELOW, R.id.view_line);
                sensitiveBanner.setLayoutParams(lp);
            }
        }
    }

    /**
     * Sets the message's cloud custom data to the marker JSON and asks the SDK to modify the
     * message; the result code is ignored, and the in-memory set covers the time before it
     * completes.
     */
    private void markMessageAsHandled(TUIMessageBean msg) {
        if (msg.getV2TIMMessage() == null) {
            return;
        }
        V2TIMMessage v2TIMMessage = msg.getV2TIMMessage();
        v2TIMMessage.setCloudCustomData("{\"Myisread\":true}");
        V2TIMManager.getMessageManager().modifyMessage(v2TIMMessage, new V2TIMCompleteCallback<V2TIMMessage>() {
            @Override
            public void onComplete(int code, String desc, V2TIMMessage v2TIMMessage) {
            }
        });
    }

    /**
     * A substring test for the marker; a message without an SDK message is never considered
     * handled.
     */
    private boolean isMessageHandled(TUIMessageBean msg) {
        if (msg.getV2TIMMessage() == null) {
            return false;
        }
        String cloudCustomData = msg.getV2TIMMessage().getCloudCustomData();
        if (cloudCustomData != null && cloudCustomData.contains("\"Myisread\":true")) {
            return true;
        }
        return false;
    }

    /**
     * Sends the friend id and agree flag to the server; the response body is not checked, only
     * transport failure shows a toast. Any exception while building or enqueuing the call is
     * caught and dropped.
     */
    private void callDecideApi(String friendId, boolean isAgree) {
        if (friendId == null || friendId.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("agree", isAgree);
        try {
            IMNetApi api = Net.INSTANCE.create(IMNetApi.class);
            api.clearGroupChatDecide(params).enqueue(new Callback<BaseResult<Object>>() {
                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                }

                @Override
                public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                    ToastUtil.toastShortMessage("请求失败");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Success needs an HTTP success, a non-null body and the OK code; otherwise the server
     * message, or a generic text, is toasted. onAgreeSuccess runs only for agree, so refuse never
     * clears history.
     */
    private void callGroupDecideApi(String groupId, boolean isAgree, Runnable onAgreeSuccess) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("agree", isAgree);
        try {
            IMNetApi api = Net.INSTANCE.create(IMNetApi.class);
            api.decideClearGroupChat(params).enqueue(new Callback<BaseResult<Object>>() {
                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                    BaseResult<Object> body = response.body();
                    if (!response.isSuccessful() || body == null || body.getCode() != NetCode.ERROR_CODE_OK) {
                        ToastUtil.toastShortMessage(body != null && body.getMsg() != null ? body.getMsg() : "请求失败");
                        return;
                    }
                    if (isAgree && onAgreeSuccess != null) {
                        onAgreeSuccess.run();
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                    ToastUtil.toastShortMessage("请求失败");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The friend id from the bean is preferred and the message sender used only when it is null.
     * On successful local clear the chat is reloaded and the server told; clear errors are
     * ignored.
     */
    private void clearAndKeepNotification(TUIMessageBean msg) {
        String fromId = null;
        if (msg instanceof SyncClearChatMessageBean) {
            fromId = ((SyncClearChatMessageBean) msg).getFriendId();
        }
        if (fromId == null && msg.getV2TIMMessage() != null) {
            fromId = msg.getV2TIMMessage().getSender();
        }
        if (fromId == null || fromId.isEmpty()) {
            return;
        }

        final String finalFromId = fromId;
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(fromId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                notifyReloadChat(finalFromId);
                callClearChatSuccessApi(finalFromId);
            }
        });
    }

    /**
     * Reports a completed one-to-one clear for the friend; both the response and failures are
     * ignored.
     */
    private void callClearChatSuccessApi(String friendId) {
        try {
            IMNetApi api = Net.INSTANCE.create(IMNetApi.class);
            api.clearChatSuccess(friendId).enqueue(new Callback<BaseResult<Object>>() {
                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                }

                @Override
                public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

}
