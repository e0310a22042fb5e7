/*
 * Decodes a two-level custom payload: an outer JSON wrapper whose "msg" field is itself a JSON
 * string, which is then read into FriendMomentsPayload describing a shared post. onProcessMessage
 * fills wrapper, rawMomentJson and payload in that order. The card getters derive display values
 * from payload, choosing sharer or publisher fields according to isSelf(), and return "" while
 * payload is null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

public class FriendMomentsMessageBean extends TUIMessageBean {
    public static final int MSG_TYPE_FRIEND_MOMENTS = 200;

    private FriendMomentsWrapper wrapper;
    private FriendMomentsPayload payload;
    /**
     * The inner JSON string, kept verbatim as received.
     */
    private String rawMomentJson;

    @Override
    public Class<? extends TUIReplyQuoteBean<?>> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        // Returns the label that onProcessMessage sets as the extra.
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Locally revoked messages are skipped entirely, so the extra is not set either.
        if (getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            return;
        }

        // The label is set before the payload checks, so messages without data still show it.
        setExtra("[好友圈动态]");
        if (v2TIMMessage.getCustomElem() == null || v2TIMMessage.getCustomElem().getData() == null) {
            return;
        }

        try {
            // Decoded with the platform default charset.
            String data = new String(v2TIMMessage.getCustomElem().getData());
            wrapper = new Gson().fromJson(data, FriendMomentsWrapper.class);
            if (wrapper != null) {
                // Because msg is declared as a String, "msg" must be a JSON string; an embedded
                // object fails to deserialise and falls into the catch.
                rawMomentJson = wrapper.msg;
                if (!TextUtils.isEmpty(rawMomentJson)) {
                    payload = new Gson().fromJson(rawMomentJson, FriendMomentsPayload.class);
                }
            }
        } catch (Exception e) {
            // After a failure, wrapper may already be set while payload stays null, and the
            // getters then return "".
            e.printStackTrace();
        }
    }

    public FriendMomentsPayload getPayload() {
        return payload;
    }

    public String getRawMomentJson() {
        return rawMomentJson;
    }

    public String getCardName() {
        if (payload == null) {
            return "";
        }
        // For the user's own messages the sharer's name comes first, and otherwise the
        // publisher's. For example, with sharer "A" and publisher "B", own messages show "A", or
        // "B" if "A" is empty.
        String name = isSelf() ? payload.sharerNickName : payload.publisherNickName;
        String fallback = isSelf() ? payload.publisherNickName : payload.sharerNickName;
        return TextUtils.isEmpty(name) ? emptyIfNull(fallback) : name;
    }

    public String getCardAvatar() {
        if (payload == null) {
            return "";
        }
        String avatar = isSelf() ? payload.sharerHeadImage : payload.publisherHeadImage;
        String fallback = isSelf() ? payload.publisherHeadImage : payload.sharerHeadImage;
        return TextUtils.isEmpty(avatar) ? emptyIfNull(fallback) : avatar;
    }

    /**
     * Priority order: text content, then the video label, then the image label, then the generic
     * label.
     */
    public String getCardContent() {
        if (payload == null) {
            return "";
        }
        if (!TextUtils.isEmpty(payload.textContent)) {
            return payload.textContent;
        }
        if (!TextUtils.isEmpty(payload.videoUrl)) {
            return "[视频动态]";
        }
        if (payload.imageList != null && payload.imageList.length > 0) {
            return "[图片动态]";
        }
        return "[好友圈动态]";
    }

    /**
     * Priority order: video poster, then the first image (a null entry gives ""), then orderImage,
     * then "".
     */
    public String getCardCover() {
        if (payload == null) {
            return "";
        }
        if (!TextUtils.isEmpty(payload.videoPoster)) {
            return payload.videoPoster;
        }
        if (payload.imageList != null && payload.imageList.length > 0) {
            return emptyIfNull(payload.imageList[0]);
        }
        return TextUtils.isEmpty(payload.orderImage) ? "" : payload.orderImage;
    }

    /**
     * location is preferred, with address as the fallback.
     */
    public String getCardLocation() {
        if (payload == null) {
            return "";
        }
        if (!TextUtils.isEmpty(payload.location)) {
            return payload.location;
        }
        return emptyIfNull(payload.address);
    }

    public boolean hasVideo() {
        return payload != null && !TextUtils.isEmpty(payload.videoUrl);
    }

    public long getMomentId() {
        // id is a boxed Long that stays null when the key is absent, which is returned as 0.
        return payload != null && payload.id != null ? payload.id : 0L;
    }

    private String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Outer envelope; msg holds the inner payload as a string rather than as an object.
     */
    public static class FriendMomentsWrapper {
        @SerializedName("msgType")
        public Integer msgType;

        @SerializedName("msg")
        public String msg;
    }

    /**
     * Each field maps to the inner JSON key of the same name, and keys that are absent stay null.
     */
    public static class FriendMomentsPayload {
        @SerializedName("id")
        public Long id;

        @SerializedName("displayType")
        public String displayType;

        @SerializedName("imageList")
        public String[] imageList;

        @SerializedName("videoUrl")
        public String videoUrl;

        @SerializedName("videoPoster")
        public String videoPoster;

        @SerializedName("textContent")
        public String textContent;

        @SerializedName("orderImage")
        public String orderImage;

        @SerializedName("sharerHeadImage")
        public String sharerHeadImage;

        @SerializedName("sharerNickName")
        public String sharerNickName;

        @SerializedName("publisherHeadImage")
        public String publisherHeadImage;

        @SerializedName("publisherNickName")
        public String publisherNickName;

        @SerializedName("address")
        public String address;

        @SerializedName("location")
        public String location;
    }
}
