/*
 * Parses a JSON custom payload describing a synchronized chat-clear step into SyncClearChatData,
 * then derives tip and display text from its msgType and msg. onProcessMessage must run first;
 * until then msgType stays 0 and every text lookup uses its default. getGroupId prefers the
 * payload's groupId over the underlying message's group. That choice decides whether an agree
 * message counts as a group result, which is hidden from the display string and flagged for
 * asynchronous display-string retrieval.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * 同步清空聊天Custom消息Bean
 * 用于处理"同步清空聊天记录"相关的Custom消息
 */
public class SyncClearChatMessageBean extends TUIMessageBean {

    private static final String TAG = "SyncClearChat";
    
    /**
     * 同步清空聊天Custom消息的msgType
     * 101: 系统提示业务
     * 102: 请求同步清空
     * 103: 对方同意清空
     * 104: 检测到对方聊天记录已为空，自动完成同步清空
     * 105: 拒绝清空
     * 106: 聊天记录已同步清空
     */
    public static final int MSG_TYPE_REQUEST = 102;             // 请求同步清空
    public static final int MSG_TYPE_AGREE = 103;               // 对方同意清空
    public static final int MSG_TYPE_NO_RECORD = 104;           // 检测到对方聊天记录已为空，自动完成同步清空
    public static final int MSG_TYPE_REFUSE = 105;              // 拒绝清空
    public static final int MSG_TYPE_CLEAR_SUCCESS = 106;       // 聊天记录已同步清空

    /**
     * Custom消息Bean定义
     */
    public static class SyncClearChatData {
        @SerializedName("msgType")
        public int msgType;                    // 消息类型（Integer类型）
        
        @SerializedName("msg")
        public String msg;                    // 消息内容
        
        @SerializedName("friendId")
        public String friendId;               // 好友userId（用于同步清空消息）
        
        @SerializedName("groupId")
        public String groupId;                // 群ID（用于群同步清空消息）
    }

    /**
     * 原始的Custom消息Bean（实际的Custom消息格式）
     */
    private SyncClearChatData syncClearData;
    /**
     * Copied from syncClearData.msgType after a successful parse. It stays 0 when the payload is
     * missing or unparsable, which selects the default texts.
     */
    private int msgType;  // 冗余存储，便于快速访问
    /**
     * When true, onGetDisplayString returns empty whatever the msgType is.
     */
    private boolean hideDisplayString;

    /**
     * 构造函数，初始化时调用
     */
    public SyncClearChatMessageBean() {
        super();
    }


    /**
     * 处理Custom消息的核心方法
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomElem() != null && v2TIMMessage.getCustomElem().getData() != null) {
            // Decoded with the platform default charset.
            String rawData = new String(v2TIMMessage.getCustomElem().getData());
            
            // 解析 custom 消息，格式如：{"msgType":103,"msg":"对方已同意清空聊天记录"}
            try {
                Gson gson = new Gson();
                // Malformed JSON throws and is swallowed, leaving syncClearData and msgType
                // unchanged. An empty payload parses to null, which the check below skips.
                syncClearData = gson.fromJson(rawData, SyncClearChatData.class);
                
                if (syncClearData != null) {
                    this.msgType = syncClearData.msgType;
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * 获取消息类型
     */
    @Override
    public int getMsgType() {
        // Returns the parsed payload type, or 0 before parsing or after a failed parse.
        return msgType;
    }

    public void setHideDisplayString(boolean hideDisplayString) {
        this.hideDisplayString = hideDisplayString;
    }

    /**
     * 是否为群同步清空消息（存在群ID）
     */
    public boolean isGroupSyncMessage() {
        // A blank payload groupId falls through getGroupId to the message's own group ID, so a
        // message sent inside a group still counts even without the field.
        String groupId = getGroupId();
        return groupId != null && !groupId.isEmpty();
    }

    public boolean isGroupManagerResultMessage() {
        // Only type 103 (agree) inside a group qualifies. Example: {"msgType":103,"groupId":"g1"}
        // is true, while the same payload with type 105 is false.
        return isGroupSyncMessage() && msgType == MSG_TYPE_AGREE;
    }

    @Override
    public boolean needAsyncGetDisplayString() {
        // Ties asynchronous display-string retrieval to exactly the case that onGetDisplayString
        // blanks.
        return isGroupManagerResultMessage();
    }

    @Override
    public String getGroupId() {
        // An empty payload groupId is ignored. The message's own group is used instead, and null
        // is returned only when no V2TIMMessage is attached.
        if (syncClearData != null && syncClearData.groupId != null && !syncClearData.groupId.isEmpty()) {
            return syncClearData.groupId;
        }
        if (getV2TIMMessage() != null) {
            return getV2TIMMessage().getGroupID();
        }
        return null;
    }

    /**
     * 获取完整的 Custom 消息数据
     */
    public SyncClearChatData getSyncClearData() {
        return syncClearData;
    }
    
    /**
     * 获取好友userId（用于同步清空消息）
     */
    public String getFriendId() {
        if (syncClearData != null && syncClearData.friendId != null) {
            return syncClearData.friendId;
        }
        return null;
    }
    
    /**
     * 获取跟随msgType生成的提示文案
     */
    public String getTipText() {
        // Type 106 is checked before msg, so its fixed sentence wins even when the payload carries
        // a msg.
        if (msgType == MSG_TYPE_CLEAR_SUCCESS) {
            return "对方已同意，聊天记录已同步清空";
        }
        // Any non-null msg, even an empty one, is returned as is. onGetDisplayString instead
        // requires a non-empty msg.
        if (syncClearData != null && syncClearData.msg != null) {
            return syncClearData.msg;
        }
        // Example: {"msgType":105} without msg gives the refusal sentence; an unparsed bean with
        // type 0 gives the generic text.
        switch (msgType) {
            case MSG_TYPE_REQUEST:
                return "对方请求同步清空聊天记录";
            case MSG_TYPE_AGREE:
                return "对方已同意，聊天记录已同步清空";
            case MSG_TYPE_NO_RECORD:
                return "检测到对方聊天记录已为空，已自动完成同步清空";
            case MSG_TYPE_REFUSE:
                return "对方拒绝了你的同步清空请求";
            case MSG_TYPE_CLEAR_SUCCESS:
                return "聊天记录已同步清空";
            default:
                return "同步清空聊天记录";
        }
    }

    /**
     * 获取消息内容
     */
    @Override
    public String onGetDisplayString() {
        // Checks run in priority order: the caller's hide flag, the group agree result, the forced
        // 106 text, the bracketed payload msg, and then the type default.
        if (hideDisplayString) {
            return "";
        }
        if (isGroupSyncMessage() && msgType == MSG_TYPE_AGREE) {
            return "";
        }
        if (msgType == MSG_TYPE_CLEAR_SUCCESS) {
            return "【对方已同意，聊天记录已同步清空】";
        }
        if (syncClearData != null && syncClearData.msg != null && !syncClearData.msg.isEmpty()) {
            // Example: msg "done" renders as "【done】".
            return "【" + syncClearData.msg + "】";
        }
        String content;
        switch (msgType) {
            case MSG_TYPE_REQUEST:
                content = "【对方请求同步清空聊天记录】";
                break;
            case MSG_TYPE_AGREE:
                content = "【对方已同意，聊天记录已同步清空】";
                break;
            case MSG_TYPE_NO_RECORD:
                content = "【检测到对方聊天记录已为空，已自动完成同步清空】";
                break;
            case MSG_TYPE_REFUSE:
                content = "【对方拒绝了你的同步清空请求】";
                break;
            case MSG_TYPE_CLEAR_SUCCESS:
                content = "【聊天记录已同步清空】";
                break;
            default:
                content = "【同步清空聊天记录】";
                break;
        }
        return content;
    }
}
