/*
 * Turns an IM custom message with a JSON payload into a PollBean. It reads the top-level fields,
 * then the nested "content" and "config" objects, which are stored as JSON strings and parsed a
 * second time. Options are sorted, and long lists are flagged so that only some are shown.
 */
package com.tencent.qcloud.tuikit.tuipollplugin.util;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuipollplugin.bean.PollBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollMessageParser {
    private static final String TAG = "PollMessageParser";

    public static PollBean parse(V2TIMMessage v2TIMMessage) {
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        // Callers get null when there is no custom element or its data is empty; that is the only
        // null return.
        if (customElem == null || customElem.getData() == null || customElem.getData().length == 0) {
            PollLog.e(TAG, "getPollBasicInfo fail, customElem or data is empty");
            return null;
        }

        PollBean pollBean = new PollBean();
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String data = new String(customElem.getData());
        try {
            JSONObject customJson = new JSONObject(data);
            pollBean.setBusinessID(customJson.optString("businessID"));
            pollBean.setGroupID(v2TIMMessage.getGroupID());
            pollBean.setTitle(customJson.optString("title"));

            // If "content" is missing, optString gives "" and the JSONObject constructor throws,
            // so parsing stops at the catch below.
            JSONObject contentJson = new JSONObject(customJson.optString("content"));
            // An empty original_msg_id means this message is itself the original poll, so its own
            // id and sequence are used.
            if (TextUtils.isEmpty(contentJson.optString("original_msg_id"))) {
                pollBean.setOriginalMessageID(v2TIMMessage.getMsgID());
                pollBean.setOriginalMessageSequence(v2TIMMessage.getSeq());
            } else {
                pollBean.setOriginalMessageID(contentJson.optString("original_msg_id"));
                pollBean.setOriginalMessageSequence(contentJson.optLong("original_msg_seq"));
            }
            List<PollBean.PollOptionItem> pollOptionItemList = new ArrayList<>();
            JSONArray optionArray = contentJson.optJSONArray("option_list");
            if (optionArray != null) {
                for (int i = 0; i < optionArray.length(); i++) {
                    JSONObject optionObj = optionArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped instead of aborting the whole
                    // list.
                    if (optionObj == null) {
                        continue;
                    }
                    PollBean.PollOptionItem optionItem = new PollBean.PollOptionItem();
                    optionItem.setOptionIndex(optionObj.optInt("index"));
                    optionItem.setContent(optionObj.optString("option"));
                    pollOptionItemList.add(optionItem);
                }
                // The order comes from PollOptionItem's natural ordering, not from the position in
                // the JSON array.
                Collections.sort(pollOptionItemList);
                pollBean.setPollOptionItemList(pollOptionItemList);
            }

            JSONObject configJson = new JSONObject(customJson.optString("config"));
            pollBean.setEnablePublic(configJson.optBoolean("public"));
            pollBean.setEnableAnonymous(configJson.optBoolean("anonymous"));
            pollBean.setEnableMultiVote(configJson.optBoolean("allow_multi_vote"));

        } catch (JSONException e) {
            // A parse error does not return null: the bean is still returned with only the fields
            // set before the throw.
            e.printStackTrace();
        }

        // Four or more options set showSomeOptions; with exactly three it keeps its default.
        if (pollBean.getPollOptionItemList().size() > 3) {
            pollBean.setShowSomeOptions(true);
        }

        return pollBean;
    }
}
