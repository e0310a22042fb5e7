/*
 * Turns a custom message's UTF-8 JSON payload into plain text and stores it as both the text and
 * the extra of a text bean. onProcessMessage decodes the bytes and parseText picks the first
 * usable field. A message without custom data falls back to the parent's text processing.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class MessageAssistantTextMessageBean extends TextMessageBean {

    private String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Fields are tried in this order: msg.text when msg is an object of type "text", then a string
     * msg, content, text, title, the description, and finally a fixed placeholder. Example:
     * {"msg":{"type":"image"},"title":"Hi"} gives "Hi", because the object msg is skipped.
     */
    private String parseText(String data, String description) {
        try {
            JSONObject json = new JSONObject(data);
            Object msgValue = json.opt("msg");
            if (msgValue instanceof JSONObject) {
                JSONObject msgJson = (JSONObject) msgValue;
                if (TextUtils.equals("text", msgJson.optString("type"))) {
                    String text = msgJson.optString("text");
                    if (!TextUtils.isEmpty(text)) {
                        return text;
                    }
                }
            }
            // optString on an object msg would return its JSON form, so an object msg is blanked
            // out here instead.
            String msg = msgValue instanceof JSONObject ? "" : json.optString("msg");
            String text = firstNonEmpty(
                msg,
                json.optString("content"),
                json.optString("text"),
                json.optString("title"),
                description
            );
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        } catch (Exception ignored) {
        }
        // Invalid JSON and payloads with every field empty both end here, returning the
        // description or else the placeholder.
        return TextUtils.isEmpty(description) ? "[消息]" : description;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            super.onProcessMessage(v2TIMMessage);
            return;
        }

        String data = new String(customElem.getData(), StandardCharsets.UTF_8);
        String displayText = parseText(data, customElem.getDescription());
        setText(displayText);
        setExtra(displayText);
    }
}
