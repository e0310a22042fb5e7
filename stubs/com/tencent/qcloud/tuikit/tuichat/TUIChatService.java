// Stand-in for TUIKit's TUIChatService: the chat module's service ("TUIChatService" in TUICore), its app context and the custom-message registry.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.BuinessGroupInviteMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GoodMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BuinessGroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CircleApplyApprovedMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEmojiMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FriendGreetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FriendMomentsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GoodMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupJoinMessageNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MapLocationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MaterialOptionsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedpacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SyncClearChatMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SystemTipMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.BuinessGroupInviteMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CardMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CircleApplyApprovedMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomEmojiMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.FriendGreetingMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.FriendMomentsMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GoodMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GroupInviteMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GroupJoinMessageNoticeMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.ImageMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MapLocationMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MaterialOptionsMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.RedpacketMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.SyncClearChatMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.SystemTipMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TUIChatService implements ITUIService {
    public static final String SERVICE_NAME = "TUIChatService";

    // Made on first use (the app's IMExtensionRegistrar, a chat screen, a send), which also registers the service with TUICore.
    private static final TUIChatService INSTANCE = new TUIChatService();

    /** businessID (or, for payloads without one, msgType as text) -> bean class. */
    private final Map<String, Class<? extends TUIMessageBean>> beanClasses = new HashMap<>();
    /** bean class -> holder class; a holder's view type is its index in holderTypes. */
    private final Map<Class<?>, Class<?>> holderClasses = new HashMap<>();
    private final List<Class<?>> holderTypes = new ArrayList<>();

    private TUIChatService() {
        holderTypes.add(TextMessageHolder.class);
        holderClasses.put(ImageMessageBean.class, ImageMessageHolder.class);
        holderTypes.add(ImageMessageHolder.class);
        // The custom messages whose beans and holders live in this module.
        addCustomMessageType("bussiness_card", CardMessageBean.class, CardMessageHolder.class);
        addCustomMessageType("bussiness_goods", GoodMessageBean.class, GoodMessageHolder.class);
        addCustomMessageType("map_location", MapLocationMessageBean.class, MapLocationMessageHolder.class);
        addCustomMessageType("circle_invite", BuinessGroupInviteMessageBean.class, BuinessGroupInviteMessageHolder.class);
        addCustomMessageType("redpacket", RedpacketMessageBean.class, RedpacketMessageHolder.class);
        addCustomMessageType(CustomEmojiMessageBean.BUSINESS_ID, CustomEmojiMessageBean.class, CustomEmojiMessageHolder.class);
        addCustomMessageType(SystemTipMessageBean.BUSINESS_ID, SystemTipMessageBean.class, SystemTipMessageHolder.class);
        addCustomMessageType("group_invite", GroupInviteMessageBean.class, GroupInviteMessageHolder.class);
        // The app's other copy of the group invitation (common InviteJoinGroupMessage) carries the same fields.
        addCustomMessageType("group_member_invite", GroupInviteMessageBean.class, GroupInviteMessageHolder.class);
        // Payloads the server sends with a numeric msgType and no businessID.
        addCustomMessageType(String.valueOf(CircleApplyApprovedMessageBean.MSG_TYPE_CIRCLE_APPLY_APPROVED),
                CircleApplyApprovedMessageBean.class, CircleApplyApprovedMessageHolder.class);
        addCustomMessageType(String.valueOf(SystemTipMessageBean.MSG_TYPE_SYSTEM_TIP), SystemTipMessageBean.class,
                SystemTipMessageHolder.class);
        for (int type = SyncClearChatMessageBean.MSG_TYPE_REQUEST; type <= SyncClearChatMessageBean.MSG_TYPE_CLEAR_SUCCESS; type++) {
            addCustomMessageType(String.valueOf(type), SyncClearChatMessageBean.class, SyncClearChatMessageHolder.class);
        }
        addCustomMessageType(String.valueOf(FriendMomentsMessageBean.MSG_TYPE_FRIEND_MOMENTS), FriendMomentsMessageBean.class,
                FriendMomentsMessageHolder.class);
        addCustomMessageType(String.valueOf(MaterialOptionsMessageBean.MSG_TYPE_MATERIAL_OPTIONS),
                MaterialOptionsMessageBean.class, MaterialOptionsMessageHolder.class);
        addCustomMessageType(String.valueOf(MaterialOptionsMessageBean.MSG_TYPE_MATERIAL_EXTRA),
                MaterialOptionsMessageBean.class, MaterialOptionsMessageHolder.class);
        addCustomMessageType(String.valueOf(FriendGreetingMessageBean.MSG_TYPE_FRIEND_GREETING),
                FriendGreetingMessageBean.class, FriendGreetingMessageHolder.class);
        addCustomMessageType(String.valueOf(GroupJoinMessageNoticeMessageBean.MSG_TYPE_GROUP_JOIN_MESSAGE),
                GroupJoinMessageNoticeMessageBean.class, GroupJoinMessageNoticeMessageHolder.class);
        // TUIKit registers its chat service when the app starts. Here a TUICore lookup of
        // SERVICE_NAME made before this class is first used finds no service.
        TUICore.registerService(SERVICE_NAME, this);
    }

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return ServiceInitializer.getAppContext();
    }

    public void addCustomMessageType(String key, Class<? extends TUIMessageBean> beanClass, Class<?> holderClass) {
        beanClasses.put(key, beanClass);
        holderClasses.put(beanClass, holderClass);
        if (!holderTypes.contains(holderClass)) {
            holderTypes.add(holderClass);
        }
    }

    /** The view type of the holder that draws this bean; beans without a registered holder are drawn as text. */
    public int getViewType(TUIMessageBean bean) {
        Class<?> holder = bean == null ? null : holderClasses.get(bean.getClass());
        return holder == null ? 0 : holderTypes.indexOf(holder);
    }

    public Class<?> getHolderClass(int viewType) {
        return viewType >= 0 && viewType < holderTypes.size() ? holderTypes.get(viewType) : TextMessageHolder.class;
    }

    /** Turns an IM message into the bean its kind is registered for. */
    public TUIMessageBean parseMessage(V2TIMMessage message) {
        Class<? extends TUIMessageBean> beanClass = TextMessageBean.class;
        // TUIKit picks a bean for each element type (image, sound, video and others); here only
        // custom and file elements get beans of their own, and every other element type, images
        // and sounds included, becomes a TextMessageBean.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            Class<? extends TUIMessageBean> registered = beanClasses.get(customKey(message));
            if (registered != null) {
                beanClass = registered;
            }
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            // TUIKit makes a file message a FileMessageBean whatever its name; here the lowercased
            // file name picks the bean. For example, "Memo.M4A" becomes "memo.m4a" and gives a
            // SoundMessageBean, "a.HEIC" gives an ImageMessageBean, and a missing name or any
            // other ending gives a FileMessageBean.
            String name = message.getFileElem() == null ? null : message.getFileElem().getFileName();
            name = name == null ? "" : name.toLowerCase(Locale.ROOT);
            beanClass = name.matches(".*\\.(m4a|mp3|aac|amr|wav|ogg|opus)$") ? SoundMessageBean.class
                    : name.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp|heic)$") ? ImageMessageBean.class : FileMessageBean.class;
        }
        TUIMessageBean bean;
        try {
            bean = beanClass.newInstance();
        } catch (Exception e) {
            bean = new TextMessageBean();
        }
        bean.setCommonAttribute(message);
        try {
            bean.onProcessMessage(message);
        } catch (RuntimeException e) {
            // A payload its bean cannot read is shown as plain text.
            bean = new TextMessageBean();
            bean.setCommonAttribute(message);
            bean.onProcessMessage(message);
        }
        return bean;
    }

    private static String customKey(V2TIMMessage message) {
        byte[] data = message.getCustomElem() == null ? null : message.getCustomElem().getData();
        if (data == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String businessID = json.optString("businessID");
            return TextUtils.isEmpty(businessID) ? json.optString("msgType") : businessID;
        } catch (Exception e) {
            return "";
        }
    }

    /** Sends to the chat with this id; chatType is ChatInfo.TYPE_C2C or TYPE_GROUP. */
    public void sendMessage(TUIMessageBean message, String chatId, int chatType, boolean onlineUserOnly) {
        new ChatProvider().sendMessage(message, chatInfo(chatId, chatType), onlineUserOnly, null);
    }

    @Override
    public Object onCall(String method, Map<String, Object> param) {
        if (param == null) {
            return null;
        }
        String chatId = string(param.get("chatId"));
        if ("exitChat".equals(method)) {
            TUIBaseChatActivity.finishChat(chatId);
            return null;
        }
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        int chatType = isGroup(param) ? ChatInfo.TYPE_GROUP : ChatInfo.TYPE_C2C;
        switch (method) {
            case "sendMessage":
                sendMessage(ChatMessageBuilder.buildCustomMessage(string(param.get("messageContent")),
                        string(param.get("messageDescription"))), chatId, chatType, false);
                break;
            case "sendGoodMessage":
                sendMessage(ChatMessageBuilder.buildGoodMessage(new GoodMessage(number(param.get("goodId")),
                        string(param.get("goodName")), string(param.get("goodMoney")),
                        V2TIMManager.getInstance().getLoginUser(), string(param.get("goodPcture")),
                        string(param.get("goodDesc")))), chatId, chatType, false);
                break;
            case "sendCardMessage":
                sendMessage(ChatMessageBuilder.buildCardMessage(new CardMessage(string(param.get("chatCardId")),
                        string(param.get("chatCardAvatar")), string(param.get("chatCardName")))), chatId, chatType, false);
                String leave = string(param.get("chatCardLeave"));
                if (!leave.isEmpty()) {
                    sendMessage(ChatMessageBuilder.buildTextMessage(leave), chatId, chatType, false);
                }
                break;
            case "sendBuinessGroupInviteMessage":
                String token = string(param.get("inviteToken"));
                sendMessage(ChatMessageBuilder.buildBuinessGroupInviteMessage(new BuinessGroupInviteMessage(
                        string(param.get("buinessGroupId")), string(param.get("buinessGroupName")),
                        string(param.get("buinessInviteId")), string(param.get("buinessInviteName")),
                        token.isEmpty() ? null : token)), chatId, chatType, false);
                break;
            default:
                break;
        }
        return null;
    }

    /** Callers mark a group chat as isGroup=true, chatType=2 or groupId=true. */
    private static boolean isGroup(Map<String, Object> param) {
        Object chatType = param.get("chatType");
        return Boolean.TRUE.equals(param.get("isGroup")) || Boolean.TRUE.equals(param.get("groupId"))
                || (chatType instanceof Number && ((Number) chatType).intValue() == ChatInfo.TYPE_GROUP);
    }

    private static String string(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(string(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ChatInfo chatInfo(String chatId, int chatType) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(chatId);
        chatInfo.setType(chatType);
        return chatInfo;
    }
}
