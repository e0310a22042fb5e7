/*
 * Turns a custom IM message of msgType 215 into a group-join notice made of typed content items:
 * text, image, goods, folder and collect. onProcessMessage resets the bean and decodes the custom
 * element's bytes as JSON, and parseContent finds the join payload under one of several keys.
 * hasJoinMessageContent checks that the payload is a non-empty string or a list, and
 * parseContentItems turns it into ContentItem objects, of which at most nine valid ones are kept.
 * buildSelectText then joins one label per item with newlines, and that text feeds the selectable
 * text, the prefixed extra and the conversation preview.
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
import java.util.Map;

public class GroupJoinMessageNoticeMessageBean extends TUIMessageBean {
    /**
     * hasJoinMessageContent requires this msgType value; any other value, or a missing or
     * unparsable one (read as 0), rejects the payload.
     */
    public static final int MSG_TYPE_GROUP_JOIN_MESSAGE = 215;

    /**
     * Item type tags compared against ContentItem.type; "img" and "image" both count as images.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMG = "img";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_GOODS = "goods";
    public static final String TYPE_FOLDER_FILE = "folder_file";
    public static final String TYPE_COLLECT = "collect";

    /**
     * Marks a goods item when it appears either as the item's type or as the "businessID" inside
     * its data object.
     */
    private static final String BUSINESS_GOODS = "bussiness_goods";
    /**
     * Placeholder used as the whole text when nothing usable was parsed, and as the prefix of the
     * extra otherwise; getConversationDisplayText maps it to an empty string.
     */
    private static final String DISPLAY_TEXT = "[\u5165\u7fa4\u6d88\u606f]";
    /**
     * Only items that pass isValid count toward this cap, and invalid ones are skipped without
     * using a slot.
     */
    private static final int MAX_CONTENT_COUNT = 9;

    /**
     * Filled only by parseContent and cleared at the start of each onProcessMessage, so processing
     * the same bean again does not accumulate items.
     */
    private final List<ContentItem> contentItems = new ArrayList<>();
    /**
     * Holds the join payload string as received or, when the payload was a JSON array, that array
     * re-serialized by Gson; stays empty when nothing was found.
     */
    private String rawJoinMessage = "";

    /**
     * Takes raw Gson-decoded maps, where numbers arrive as Double, hence parseIntValue. Example:
     * {"msgType":215,"msg":"hi"} passes, and {"msgType":"215","data":[]} passes too because the
     * string is parsed and an empty list still counts, while {"msgType":215,"joinMessage":""}
     * fails.
     */
    public static boolean hasJoinMessageContent(Map messageMap) {
        if (messageMap == null) {
            return false;
        }
        if (parseIntValue(messageMap.get("msgType")) != MSG_TYPE_GROUP_JOIN_MESSAGE) {
            return false;
        }
        Object joinMessage = getJoinMessageObject(messageMap);
        if (joinMessage instanceof String) {
            return !TextUtils.isEmpty((String) joinMessage);
        }
        return joinMessage instanceof List;
    }

    /**
     * A JsonSyntaxException from the outer map, or from re-reading a list, is thrown before any
     * item is added, so contentItems stays empty. JSON that is not an object, such as a bare
     * array, fails here too, and a literal null yields a null map that hasJoinMessageContent
     * rejects.
     */
    private void parseContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            Gson gson = new Gson();
            // Decoding into a raw HashMap makes Gson produce Double for numbers, maps for objects
            // and lists for arrays, which is what hasJoinMessageContent and ContentItem.getDataMap
            // test for.
            Map<?, ?> messageMap = gson.fromJson(content, HashMap.class);
            if (!hasJoinMessageContent(messageMap)) {
                return;
            }
            List<ContentItem> items = parseContentItems(gson, getJoinMessageObject(messageMap));
            if (items == null) {
                return;
            }
            for (ContentItem item : items) {
                // Stops once MAX_CONTENT_COUNT items are kept; twelve valid items yield the first
                // nine.
                if (contentItems.size() >= MAX_CONTENT_COUNT) {
                    return;
                }
                // Null elements come from JSON nulls in the array; items failing isValid, such as
                // an image with no URL, are dropped.
                if (item != null && item.isValid()) {
                    contentItems.add(item);
                }
            }
        } catch (JsonSyntaxException ignored) {
        }
    }

    // The join message may be stored under any of several keys; the first present one wins.
    private static Object getJoinMessageObject(Map<?, ?> messageMap) {
        // A key whose value is present but empty still wins, so an empty "joinMessage" hides a
        // filled "msg" and the payload is then rejected.
        Object joinMessage = messageMap.get("joinMessage");
        if (joinMessage == null) {
            joinMessage = messageMap.get("msg");
        }
        if (joinMessage == null) {
            joinMessage = messageMap.get("message");
        }
        if (joinMessage == null) {
            joinMessage = messageMap.get("content");
        }
        if (joinMessage == null) {
            joinMessage = messageMap.get("data");
        }
        return joinMessage;
    }

    /**
     * Returns 0 for null, non-numeric strings and other types; Doubles are truncated, so 215.0 and
     * 215.9 both become 215.
     */
    private static int parseIntValue(Object value) {
        if (value instanceof Double) {
            return ((Double) value).intValue();
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The caller has already established that the object is a String or a List. A string that is
     * not a JSON array of items, such as "Welcome", becomes a single text item holding the whole
     * string.
     */
    private List<ContentItem> parseContentItems(Gson gson, Object joinMessageObject) {
        Type contentType = new TypeToken<List<ContentItem>>() {
        }.getType();
        if (joinMessageObject instanceof String) {
            rawJoinMessage = (String) joinMessageObject;
            // An empty string yields null, which parseContent treats as no items.
            if (TextUtils.isEmpty(rawJoinMessage)) {
                return null;
            }
            try {
                return gson.fromJson(rawJoinMessage, contentType);
            } catch (JsonSyntaxException ignored) {
                List<ContentItem> fallbackItems = new ArrayList<>();
                ContentItem item = new ContentItem();
                item.setType(TYPE_TEXT);
                item.setData(rawJoinMessage);
                fallbackItems.add(item);
                return fallbackItems;
            }
        }
        // A Gson-decoded list holds maps rather than ContentItems, so it is written back to JSON
        // and read again with the typed token; the resulting string is also what getRawJoinMessage
        // returns, and a syntax error here propagates to parseContent.
        rawJoinMessage = gson.toJson(joinMessageObject);
        return gson.fromJson(rawJoinMessage, contentType);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public String getRawJoinMessage() {
        return rawJoinMessage;
    }

    /**
     * Empty when no item produced a label; otherwise the newline-joined labels on one line, so
     * "hi" followed by a newline and the image label reads as "hi", a space, then the image label.
     */
    public String getConversationDisplayText() {
        String selectText = getSelectText();
        if (TextUtils.isEmpty(selectText) || TextUtils.equals(DISPLAY_TEXT, selectText)) {
            return "";
        }
        return selectText.replace('\n', ' ');
    }

    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        for (ContentItem item : contentItems) {
            if (item == null || !item.isImage() || TextUtils.isEmpty(item.getImageUrl())) {
                continue;
            }
            imageUrls.add(item.getImageUrl());
        }
        return imageUrls;
    }

    /**
     * Each call starts from cleared state; a missing message, custom element or data array skips
     * parsing and sets both extra and select text to the placeholder.
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        contentItems.clear();
        rawJoinMessage = "";
        if (v2TIMMessage == null
                || v2TIMMessage.getCustomElem() == null
                || v2TIMMessage.getCustomElem().getData() == null) {
            setExtra(DISPLAY_TEXT);
            setSelectText(DISPLAY_TEXT);
            return;
        }

        // The String constructor without a charset uses the platform default charset.
        parseContent(new String(v2TIMMessage.getCustomElem().getData()));
        String selectText = buildSelectText();
        // buildDisplayText derives from selectText, so selectText must be built first; the extra
        // gets the prefixed one-line form while the select text keeps its newlines.
        setExtra(buildDisplayText(selectText));
        setSelectText(selectText);
    }

    /**
     * Conversation previews therefore show nothing for an empty notice rather than the
     * placeholder.
     */
    @Override
    public String onGetDisplayString() {
        return getConversationDisplayText();
    }

    /**
     * Quoting or replying to this notice uses the text quote bean.
     */
    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    /**
     * Each item gets its label from the first matching check in the order text, image, goods,
     * folder, collect, and an empty label adds nothing. Example: a text item "hi" and a goods item
     * named "Tea" give "hi", a newline, then the goods label followed by "Tea". With no labels the
     * placeholder is returned.
     */
    private String buildSelectText() {
        StringBuilder builder = new StringBuilder();
        for (ContentItem item : contentItems) {
            if (item == null) {
                continue;
            }
            String value = "";
            if (item.isText()) {
                value = item.getText();
            } else if (item.isImage()) {
                value = "[\u56fe\u7247]";
            } else if (item.isGoods()) {
                value = "[\u5546\u54c1]" + item.getGoodsName();
            } else if (item.isFolder()) {
                value = "[\u6587\u4ef6\u5939]" + item.getFolderName();
            } else if (item.isCollect()) {
                value = item.getCollectDisplayText();
            }
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(value);
        }
        if (builder.length() <= 0) {
            return DISPLAY_TEXT;
        }
        return builder.toString();
    }

    /**
     * Example: "hi\nX" becomes the placeholder directly followed by "hi X", with no separator.
     */
    private String buildDisplayText(String selectText) {
        if (TextUtils.isEmpty(selectText) || TextUtils.equals(DISPLAY_TEXT, selectText)) {
            return DISPLAY_TEXT;
        }
        return DISPLAY_TEXT + selectText.replace('\n', ' ');
    }

    /**
     * One entry of the join payload as Gson binds it: type selects the kind, and data holds either
     * a plain string (text or image URL) or a JSON object read by key in the typed getters, with
     * text and url as fallbacks when data is not a non-empty string.
     */
    public static class ContentItem {
        private String type;
        private String text;
        private Object data;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * A non-blank string in data overrides text; data is trimmed, so "  hi " reads as "hi",
         * while text is returned as stored.
         */
        public String getText() {
            String dataText = getDataString();
            if (!TextUtils.isEmpty(dataText)) {
                return dataText;
            }
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isText() {
            return TextUtils.equals(TYPE_TEXT, type);
        }

        public boolean isImage() {
            return TextUtils.equals(TYPE_IMG, type) || TextUtils.equals(TYPE_IMAGE, type);
        }

        /**
         * The businessID check lets an item of any type, for example "custom", count as goods when
         * its data object carries that ID.
         */
        public boolean isGoods() {
            return TextUtils.equals(TYPE_GOODS, type)
                    || TextUtils.equals(BUSINESS_GOODS, type)
                    || TextUtils.equals(BUSINESS_GOODS, getValueString("businessID"));
        }

        public boolean isFolder() {
            return TextUtils.equals(TYPE_FOLDER_FILE, type)
                    || TextUtils.equals(TYPE_FOLDER_FILE, getValueString("businessID"));
        }

        public boolean isCollect() {
            return TextUtils.equals(TYPE_COLLECT, type);
        }

        /**
         * Checks run in the same order as buildSelectText, so an item is judged by the first kind
         * it matches, and unknown types are invalid. Example: a goods item with goodId 0 and no
         * name fails, while one with goodsId "12" passes.
         */
        public boolean isValid() {
            if (isText()) {
                return !TextUtils.isEmpty(getText());
            }
            if (isImage()) {
                return !TextUtils.isEmpty(getImageUrl());
            }
            if (isGoods()) {
                return getGoodId() > 0 || !TextUtils.isEmpty(getGoodsName());
            }
            if (isFolder()) {
                return !TextUtils.isEmpty(getFolderId()) || !TextUtils.isEmpty(getFolderName());
            }
            if (isCollect()) {
                return getCollectType() > 0 || !TextUtils.isEmpty(getValueString("content"));
            }
            return false;
        }

        /**
         * Gson binds a JSON object in data to a Map; anything else, including a string, gives null
         * and makes the keyed getters return empty or zero.
         */
        public Map getDataMap() {
            if (data instanceof Map) {
                return (Map) data;
            }
            return null;
        }

        public String getDataString() {
            if (data == null) {
                return "";
            }
            if (data instanceof String) {
                return ((String) data).trim();
            }
            return "";
        }

        /**
         * Same precedence as getText: a non-blank data string is the URL, else the url field,
         * which may be null.
         */
        public String getImageUrl() {
            String dataUrl = getDataString();
            if (!TextUtils.isEmpty(dataUrl)) {
                return dataUrl;
            }
            return url;
        }

        /**
         * goodId takes priority over goodsId, and a zero or negative goodId falls through to it.
         */
        public long getGoodId() {
            long goodId = getLongValue("goodId");
            if (goodId <= 0) {
                goodId = getLongValue("goodsId");
            }
            return goodId;
        }

        public String getGoodsName() {
            return firstNotEmpty(getValueString("goodsName"), getValueString("name"));
        }

        public String getGoodsImage() {
            return firstNotEmpty(getValueString("img"), getValueString("mainPicUrl"), getValueString("goodPic"));
        }

        public String getGoodsMoney() {
            return firstNotEmpty(getValueString("money"), getValueString("minSellPrice"));
        }

        public String getFolderId() {
            return firstNotEmpty(getValueString("folderId"), getValueString("id"));
        }

        public String getFolderName() {
            return firstNotEmpty(getValueString("folderName"), getValueString("name"));
        }

        public String getFolderImage() {
            return firstNotEmpty(getValueString("imgUrl"), getValueString("folderImg"), getValueString("collectImg"));
        }

        public String getFolderDesc() {
            return firstNotEmpty(getValueString("description"), getValueString("address"));
        }

        public String getFolderUserId() {
            return getValueString("userId");
        }

        /**
         * Type 1 shows its content or the bracketed default. Other types show their title, with
         * the text common to all titles removed, in brackets; for types outside 1–6 the title is
         * only that common text, so nothing remains and the bracketed default is returned.
         */
        public String getCollectDisplayText() {
            if (getCollectType() == 1) {
                return firstNotEmpty(getCollectContent(), "[\u6536\u85cf]");
            }
            String title = getCollectTitle().replace("\u6536\u85cf", "");
            if (!TextUtils.isEmpty(title)) {
                return "[" + title + "]";
            }
            return "[\u6536\u85cf]";
        }

        /**
         * 0 when data is not a map or "type" is missing or non-numeric.
         */
        public int getCollectType() {
            return getIntValue("type");
        }

        public String getCollectTitle() {
            switch (getCollectType()) {
                case 1:
                    return "\u6587\u672c\u6536\u85cf";
                case 2:
                    return "\u56fe\u7247\u6536\u85cf";
                case 3:
                    return "\u89c6\u9891\u6536\u85cf";
                case 4:
                    return "\u8bed\u97f3\u6536\u85cf";
                case 5:
                    return "\u4f4d\u7f6e\u6536\u85cf";
                case 6:
                    return "\u6587\u4ef6\u6536\u85cf";
                default:
                    return "\u6536\u85cf";
            }
        }

        public String getCollectContent() {
            return getValueString("content");
        }

        /**
         * Only types 2 and 3 have an image; type 3 prefers videoCover over content.
         */
        public String getCollectImage() {
            if (getCollectType() == 2) {
                return getCollectContent();
            }
            if (getCollectType() == 3) {
                return firstNotEmpty(getValueString("videoCover"), getCollectContent());
            }
            return "";
        }

        /**
         * Non-string values are stringified, so a Gson number 12 comes back as "12.0"; a missing
         * key or non-map data gives "".
         */
        public String getValueString(String key) {
            Map map = getDataMap();
            if (map == null || TextUtils.isEmpty(key)) {
                return "";
            }
            Object value = map.get(key);
            if (value == null) {
                return "";
            }
            if (value instanceof String) {
                return (String) value;
            }
            return String.valueOf(value);
        }

        /**
         * JSON numbers arrive as Double and are truncated toward zero, so 2.7 gives 2; strings
         * must be plain integers, and "2.0" gives 0.
         */
        public int getIntValue(String key) {
            Map map = getDataMap();
            Object value = map == null ? null : map.get(key);
            if (value instanceof Double) {
                return ((Double) value).intValue();
            }
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                try {
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Same conversion as getIntValue: "12" parses to 12, while "12.0" gives 0.
         */
        public long getLongValue(String key) {
            Map map = getDataMap();
            Object value = map == null ? null : map.get(key);
            if (value instanceof Double) {
                return ((Double) value).longValue();
            }
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value instanceof String) {
                try {
                    return Long.parseLong((String) value);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Returns the first argument that is neither null nor empty, or "" if there is none.
         */
        private static String firstNotEmpty(String... values) {
            if (values == null) {
                return "";
            }
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }
    }
}
