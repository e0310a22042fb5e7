/*
 * Recognises custom messages whose UTF-8 JSON payload has businessID "custom_emoji", and extracts
 * an image URL, width and height from them. onProcessMessage stores these values in the bean when
 * the message is processed. The static isCustomEmojiMessage and parseCustomEmojiData run the same
 * check without a bean, and the second returns a standalone CustomEmojiData. Both paths read the
 * same keys and default width and height to 100.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomEmojiReplyQuoteBean;

import org.json.JSONObject;

public class CustomEmojiMessageBean extends TUIMessageBean {
    private static final String TAG = "CustomEmoji";
    public static final String BUSINESS_ID = "custom_emoji";
    private String imageUrl;
    /**
     * These 100 defaults remain whenever onProcessMessage returns early, for example on a
     * non-custom element or a businessID that does not match; imageUrl stays null in those cases.
     */
    private int width = 100;  // 默认宽度
    private int height = 100; // 默认高度

    @Override
    public Class<? extends TUIReplyQuoteBean<?>> getReplyQuoteBeanClass() {
        return CustomEmojiReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "[自定义表情]";
    }

    /**
     * 解析自定义消息，提取图片URL、宽度和高度
     * @param v2TIMMessage 消息对象
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // A non-custom element leaves every field as it was, so the bean keeps its defaults.
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }

        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            return;
        }

        try {
            String jsonStr = new String(customElem.getData(), "UTF-8");

            JSONObject jsonObject = new JSONObject(jsonStr);
            // If the key is missing, the value is "", which never equals BUSINESS_ID, so such
            // payloads are rejected.
            String businessID = jsonObject.optString("businessID", "");
            
            // 检查是否是自定义表情消息
            if (!BUSINESS_ID.equals(businessID)) {
                return;
            }

            imageUrl = jsonObject.optString("imageUrl", "");
            // optInt converts numeric strings: "64" gives 64, while "abc" or a missing key gives
            // 100.
            width = jsonObject.optInt("width", 100);
            height = jsonObject.optInt("height", 100);

            // The extra is set only after the businessID has matched, so payloads that are
            // rejected leave it unchanged.
            setExtra("[自定义表情]");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 自定义表情数据类
     */
    public static class CustomEmojiData {
        public String imageUrl;
        public int width;
        public int height;
    }

    /**
     * 检查消息是否是自定义表情消息
     */
    public static boolean isCustomEmojiMessage(V2TIMMessage v2TIMMessage) {
        // Returns false for a null message, a non-custom element, missing data, unparsable JSON or
        // any other businessID.
        if (v2TIMMessage == null || v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return false;
        }
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            return false;
        }
        try {
            String jsonStr = new String(customElem.getData(), "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            String businessID = jsonObject.optString("businessID", "");

            boolean isMatch = BUSINESS_ID.equals(businessID);

            return isMatch;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 解析自定义消息的JSON数据
     */
    public static CustomEmojiData parseCustomEmojiData(V2TIMMessage v2TIMMessage) {
        // Once this check passes, customElem and its data are known to be non-null, and the
        // payload is decoded a second time here.
        if (!isCustomEmojiMessage(v2TIMMessage)) {
            return null;
        }
        try {
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            String jsonStr = new String(customElem.getData(), "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);

            CustomEmojiData data = new CustomEmojiData();
            data.imageUrl = jsonObject.optString("imageUrl", "");
            data.width = jsonObject.optInt("width", 100);
            data.height = jsonObject.optInt("height", 100);

            return data;
        } catch (Exception e) {
            // Null stands for both "not a custom emoji" and "parse failed", so callers cannot tell
            // the two apart.
            return null;
        }
    }
}
