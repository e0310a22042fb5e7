/*
 * Reads an image description from a custom message's JSON and keeps its URL and size for display.
 * The extra, and so the display string, is always the localized picture label from string
 * resources.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class MessageAssistantImageMessageBean extends TUIMessageBean {
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            setExtra(TUIChatService.getAppContext().getString(R.string.picture_extra));
            return;
        }

        // The data is decoded as UTF-8; the extra is set after parsing whether or not an image was
        // found.
        parseImage(new String(customElem.getData(), StandardCharsets.UTF_8));
        setExtra(TUIChatService.getAppContext().getString(R.string.picture_extra));
    }

    /**
     * Expects {"msg":{"type":"image","url":...,"width":...,"height":...}}; any other shape or
     * invalid JSON leaves the fields unchanged. A missing url reads as "" and missing sizes read
     * as 0.
     */
    private void parseImage(String data) {
        try {
            JSONObject root = new JSONObject(data);
            JSONObject msg = root.optJSONObject("msg");
            if (msg == null || !TextUtils.equals("image", msg.optString("type"))) {
                return;
            }
            imageUrl = msg.optString("url");
            imageWidth = msg.optInt("width", 0);
            imageHeight = msg.optInt("height", 0);
        } catch (Exception ignored) {
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }
}
