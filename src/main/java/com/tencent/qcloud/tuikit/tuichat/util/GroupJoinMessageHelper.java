/*
 * Reports to the server, through an asynchronous Retrofit call, that the user entered a group
 * chat, and offers a one-shot way to suppress that report for the next entry. Topic IDs are mapped
 * to their parent group ID first, so both skipping and sending work per group.
 * skipNextEnterMessage records the group in a synchronized set, and the next onGroupChatEntered
 * for that group consumes the entry and sends nothing. Request outcomes are only logged.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;

import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.IMNetApi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GroupJoinMessageHelper {
    private static final String TAG = "GroupJoinMessageHelper";
    /**
     * Synchronized because marks and entries may arrive on different threads; each mark is
     * consumed by exactly one entry.
     */
    private static final Set<String> SKIP_NEXT_ENTER_GROUP_IDS =
            Collections.synchronizedSet(new HashSet<String>());

    private GroupJoinMessageHelper() {}

    /**
     * Null and empty input both become "", so callers need only one emptiness check.
     */
    private static String normalizeGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        return TUIChatUtils.isTopicGroup(groupId)
                ? TUIChatUtils.getGroupIDFromTopicID(groupId)
                : groupId;
    }

    public static void onGroupChatEntered(String groupId) {
        groupId = normalizeGroupId(groupId);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // remove both tests for and consumes the mark in one step, so a second entry into the same
        // group sends normally.
        if (SKIP_NEXT_ENTER_GROUP_IDS.remove(groupId)) {
            TUIChatLog.d(TAG, "consume skip enter message, groupId=" + groupId);
            return;
        }
        sendGroupJoinMessage(groupId);
    }

    /**
     * The request is sent without waiting and is never retried.
     */
    private static void sendGroupJoinMessage(final String groupId) {
        Net.INSTANCE.create(IMNetApi.class)
                .sendGroupJoinMessage(groupId)
                .enqueue(new Callback<BaseResult<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResult<Object>> call,
                                           Response<BaseResult<Object>> response) {
                        if (!response.isSuccessful()) {
                            TUIChatLog.w(TAG, "send group join message failed,"
                                    + " httpCode=" + response.code()
                                    + ", groupId=" + groupId);
                            return;
                        }

                        BaseResult<Object> result = response.body();
                        // A missing body, a true success flag, or code ERROR_CODE_OK each count as
                        // success. Anything else is logged with the server's code and msg.
                        if (result == null || result.getSuccess() || result.getCode() == NetCode.ERROR_CODE_OK) {
                            TUIChatLog.d(TAG, "send group join message success, groupId=" + groupId);
                            return;
                        }

                        TUIChatLog.w(TAG, "send group join message failed,"
                                + " code=" + result.getCode()
                                + ", msg=" + result.getMsg()
                                + ", groupId=" + groupId);
                    }

                    @Override
                    public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                        // Falls back to "" so the log line never shows a null message.
                        String error = throwable != null && throwable.getMessage() != null
                                ? throwable.getMessage()
                                : "";
                        TUIChatLog.w(TAG, "send group join message failed,"
                                + " groupId=" + groupId
                                + ", error=" + error);
                    }
                });
    }

    /**
     * Marking the same group twice before entering still skips only one entry, because the set
     * holds the group once.
     */
    public static void skipNextEnterMessage(String groupId) {
        groupId = normalizeGroupId(groupId);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        SKIP_NEXT_ENTER_GROUP_IDS.add(groupId);
        TUIChatLog.d(TAG, "skip next enter message, groupId=" + groupId);
    }
}
