/*
 * Decides whether a chat message is barred from forwarding. isForwardBlockedMessage first checks
 * the message bean's class against a fixed set of types. For any other bean, it reads the
 * businessID field from the raw custom element's JSON and compares it with a fixed list of IDs.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BuinessGroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FriendMomentsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedpacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.welvozo.common.bean.InviteJoinGroupMessageBean;

import org.json.JSONObject;

public class MessageForwardUtils {
    private static final String BUSINESS_ID_PLUGIN_POLL = "group_poll";
    private static final String BUSINESS_ID_PLUGIN_GROUP_NOTE = "group_note";

    private MessageForwardUtils() {}

    /**
     * Returns "" for a missing message, element or data, or for data that is not a JSON object.
     * optString also yields "" when the key is absent, so for non-custom messages every comparison
     * below fails.
     */
    private static String getCustomBusinessId(TUIMessageBean messageBean) {
        if (messageBean == null || messageBean.getV2TIMMessage() == null
                || messageBean.getV2TIMMessage().getCustomElem() == null
                || messageBean.getV2TIMMessage().getCustomElem().getData() == null) {
            return "";
        }

        try {
            String jsonString = new String(messageBean.getV2TIMMessage().getCustomElem().getData());
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.optString("businessID");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * A null bean returns false, because instanceof fails and the business ID is "". As an
     * example, a custom message whose JSON carries businessID "group_poll" is blocked even without
     * a dedicated bean class.
     */
    public static boolean isForwardBlockedMessage(TUIMessageBean messageBean) {
        if (messageBean instanceof InviteJoinGroupMessageBean
                || messageBean instanceof GroupInviteMessageBean
                || messageBean instanceof CardMessageBean
                || messageBean instanceof BuinessGroupInviteMessageBean
                || messageBean instanceof RedpacketMessageBean
                || messageBean instanceof FriendMomentsMessageBean
                || messageBean instanceof SoundMessageBean) {
            return true;
        }

        String businessId = getCustomBusinessId(messageBean);
        return TextUtils.equals("group_invite", businessId)
                || TextUtils.equals("group_member_invite", businessId)
                || TextUtils.equals("bussiness_card", businessId)
                || TextUtils.equals("circle_invite", businessId)
                || TextUtils.equals("redpacket", businessId)
                || TextUtils.equals(BUSINESS_ID_PLUGIN_POLL, businessId)
                || TextUtils.equals(BUSINESS_ID_PLUGIN_GROUP_NOTE, businessId);
    }
}
