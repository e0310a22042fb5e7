/*
 * Reads a system-tip custom message by parsing its payload bytes with Gson into SystemTipMessage.
 * The parsed msg becomes both the tip text and the display string. Before parsing, or after a
 * failed parse, getTipText returns an empty string, while the display string falls back to a
 * bracketed placeholder.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * 系统提示Custom消息Bean
 * 用于处理"系统提示"Custom消息
 */
public class SystemTipMessageBean extends TUIMessageBean {

    public static final int MSG_TYPE_SYSTEM_TIP = 101;
    public static final String BUSINESS_ID = "system_tip"; // Custom消息的businessID

    /**
     * Custom消息Bean定义
     */
    public static class SystemTipMessage {
        @SerializedName("businessID")
        public String businessID;       // 业务ID，如 "system_tip"
        
        @SerializedName("msg")
        public String msg;              // 消息内容
    }

    /**
     * 原始的Custom消息Bean（实际的Custom消息格式）
     */
    private SystemTipMessage tipMessage;


    /**
     * 处理Custom消息的核心方法
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomElem() != null && v2TIMMessage.getCustomElem().getData() != null) {
            // Decoded with the platform default charset.
            String rawData = new String(v2TIMMessage.getCustomElem().getData());
            
            // 解析 custom 消息，包含 businessID 和 msg 字段
            try {
                Gson gson = new Gson();
                // Malformed JSON is logged and leaves tipMessage as it was. businessID is stored
                // but not compared with BUSINESS_ID here.
                tipMessage = gson.fromJson(rawData, SystemTipMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns empty when no msg was parsed, unlike onGetDisplayString, which returns a
     * placeholder.
     */
    public String getTipText() {
        if (tipMessage != null && tipMessage.msg != null) {
            return tipMessage.msg;
        }
        return "";
    }

    /**
     * 获取消息内容
     */
    @Override
    public String onGetDisplayString() {
        if (tipMessage != null && tipMessage.msg != null) {
            return tipMessage.msg;
        }
        return "[系统提示]";
    }
}
