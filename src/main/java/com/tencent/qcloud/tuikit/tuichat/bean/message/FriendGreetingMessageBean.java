/*
 * Parses a custom message whose JSON wrapper has msgType 211 and a "msg" list of typed items
 * (text, image or video), keeping at most nine valid items. onProcessMessage resets the state,
 * stores the raw payload, and calls parseContent, which uses parseContentItems to accept "msg"
 * either as a nested JSON string or as an embedded array. It then builds selectable text from the
 * accepted items, while the extra is always the fixed auto-reply label. getImageUrls and
 * getVideoUrls filter the same contentItems list.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友打招呼自定义消息（msgType=211）。
 */
public class FriendGreetingMessageBean extends TUIMessageBean {

    public static final int MSG_TYPE_FRIEND_GREETING = 211;

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    private static final String DISPLAY_TEXT = "[自动回复]";
    /**
     * The cap counts accepted items, not inspected ones.
     */
    private static final int MAX_CONTENT_COUNT = 9;

    /**
     * Mutable state that is filled only by parseContent; getContentItems returns this live list,
     * so changes made by callers alter the bean.
     */
    private final List<ContentItem> contentItems = new ArrayList<>();
    private String rawContent = "";

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Clearing first stops items from building up when the same bean is processed more than
        // once.
        contentItems.clear();
        rawContent = "";
        if (v2TIMMessage == null
                || v2TIMMessage.getCustomElem() == null
                || v2TIMMessage.getCustomElem().getData() == null) {
            // When the payload is missing, the selectable text falls back to the label because
            // there are no items to describe.
            setExtra(DISPLAY_TEXT);
            setSelectText(DISPLAY_TEXT);
            return;
        }

        // Decoded with the platform default charset.
        rawContent = new String(v2TIMMessage.getCustomElem().getData());
        parseContent(rawContent);
        setExtra(DISPLAY_TEXT);
        // Must run after parseContent, because buildSelectText reads contentItems.
        setSelectText(buildSelectText());
    }

    public String getRawContent() {
        return rawContent;
    }

    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public List<String> getImageUrls() {
        List<String> result = new ArrayList<>();
        for (ContentItem item : contentItems) {
            if (item != null && item.isImage() && !TextUtils.isEmpty(item.getUrl())) {
                result.add(item.getUrl());
            }
        }
        return result;
    }

    public List<String> getVideoUrls() {
        List<String> result = new ArrayList<>();
        for (ContentItem item : contentItems) {
            if (item != null && item.isVideo() && !TextUtils.isEmpty(item.getUrl())) {
                result.add(item.getUrl());
            }
        }
        return result;
    }

    private void parseContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            Gson gson = new Gson();
            // Parsed into an untyped map, so Gson turns JSON numbers into Double: msgType 211
            // comes back as 211.0, which is why parseInt handles Double.
            HashMap<String, Object> wrapper = gson.fromJson(content, HashMap.class);
            if (wrapper == null) {
                return;
            }

            // A missing or non-numeric msgType gives 0, so the payload is rejected.
            int msgType = parseInt(wrapper.get("msgType"));
            if (msgType != MSG_TYPE_FRIEND_GREETING) {
                return;
            }

            Object msgObj = wrapper.get("msg");
            if (msgObj == null) {
                return;
            }

            List<ContentItem> parsed = parseContentItems(gson, msgObj);
            if (parsed == null) {
                return;
            }

            for (ContentItem item : parsed) {
                // The cap is checked before validity, so invalid items do not use up slots. For
                // example, with 12 items of which items 3 and 5 are invalid, the loop keeps items
                // 1, 2, 4 and 6 to 11, then stops.
                if (contentItems.size() >= MAX_CONTENT_COUNT) {
                    break;
                }
                if (item != null && item.isValid()) {
                    contentItems.add(item);
                }
            }
        } catch (JsonSyntaxException ignored) {
            // Malformed JSON is ignored.
        }
    }

    private List<ContentItem> parseContentItems(Gson gson, Object msgObj) {
        // A TypeToken is needed so that Gson builds ContentItem objects rather than maps.
        Type listType = new TypeToken<List<ContentItem>>() {}.getType();
        // Handles "msg" sent as a JSON-encoded string, such as
        // "[{\"type\":\"text\",\"text\":\"hi\"}]".
        if (msgObj instanceof String) {
            String jsonStr = (String) msgObj;
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            return gson.fromJson(jsonStr, listType);
        }
        // Otherwise "msg" was already parsed into lists and maps, so it is serialised again and
        // read back as typed items.
        String msgJson = gson.toJson(msgObj);
        return gson.fromJson(msgJson, listType);
    }

    /**
     * Double values are truncated (211.9 gives 211), decimal strings are parsed, and anything
     * else, including null, gives 0.
     */
    private int parseInt(Object value) {
        if (value instanceof Double) {
            return ((Double) value).intValue();
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Writes one line per item and joins them with newlines; text "hi" followed by an image gives
     * "hi", a newline, then the image label. An empty result falls back to DISPLAY_TEXT.
     */
    private String buildSelectText() {
        StringBuilder builder = new StringBuilder();
        for (ContentItem item : contentItems) {
            if (item == null) {
                continue;
            }
            String line = "";
            if (item.isText()) {
                line = item.getText();
            } else if (item.isImage()) {
                line = "[图片]";
            } else if (item.isVideo()) {
                line = "[视频]";
            }
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
        return builder.length() > 0 ? builder.toString() : DISPLAY_TEXT;
    }

    /**
     * Filled by Gson from the keys type, text and url.
     */
    public static class ContentItem {
        private String type;
        private String text;
        private String url;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isText() {
            return TextUtils.equals(TYPE_TEXT, type);
        }

        public boolean isImage() {
            return TextUtils.equals(TYPE_IMAGE, type);
        }

        public boolean isVideo() {
            return TextUtils.equals(TYPE_VIDEO, type);
        }

        /**
         * A text item needs non-empty text, an image or video item needs a non-empty url, and any
         * other type is rejected.
         */
        public boolean isValid() {
            if (isText()) {
                return !TextUtils.isEmpty(text);
            }
            if (isImage() || isVideo()) {
                return !TextUtils.isEmpty(url);
            }
            return false;
        }
    }
}
