// Stand-in for TUIKit's SearchMoreMsgListActivity: searches one conversation's messages in the IM stand-in by a keyword.
package com.tencent.qcloud.tuikit.tuisearch.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Extras: "conversationId" ("c2c_<user>" / "group_<group>"), else "bobData" (the user or group ID)
 * with "isGroup"; "remark" / "nickName" name the conversation; "keyword" fills the search box.
 */
public class SearchMoreMsgListActivity extends BaseSearchActivity {
    private String chatId;
    private boolean group;
    private String chatName;
    // Newest first; null until loaded.
    private List<V2TIMMessage> history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String conversationId = intent.getStringExtra("conversationId");
        if (conversationId != null && conversationId.startsWith("group_")) {
            group = true;
            chatId = conversationId.substring("group_".length());
        } else if (conversationId != null && conversationId.startsWith("c2c_")) {
            chatId = conversationId.substring("c2c_".length());
        } else {
            group = intent.getBooleanExtra("isGroup", false);
            chatId = intent.getStringExtra("bobData");
        }
        chatName = firstNonEmpty(intent.getStringExtra("remark"), intent.getStringExtra("nickName"), chatId);
        super.onCreate(savedInstanceState);
        String keyword = intent.getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
        }
        loadHistory();
    }

    @Override
    protected String getHeader() {
        return chatName;
    }

    private void loadHistory() {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(Integer.MAX_VALUE);
        if (group) {
            option.setGroupID(chatId);
        } else {
            option.setUserID(chatId);
        }
        // This stub loads the conversation's whole history once and filters it in memory on each
        // keyword change, where TUIKit's SearchMoreMsgListActivity asks the IM SDK's
        // searchLocalMessages for the conversation's matching messages.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                history = list;
                onKeywordChanged(searchInput.getText().toString().trim());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    protected void onKeywordChanged(String keyword) {
        adapter.clear();
        if (history == null) {
            return;
        }
        List<SearchDataBean> found = new ArrayList<>();
        for (V2TIMMessage m : history) {
            String text = textOf(m);
            if (contains(text, keyword)) {
                SearchDataBean bean = new SearchDataBean();
                bean.setTitle(firstNonEmpty(m.getNickName(), m.getSender(), ""));
                bean.setSubTitle(text);
                found.add(bean);
            }
        }
        adapter.addSection(null, found);
    }

    /** A message opens its chat. */
    @Override
    protected void onResultClick(SearchDataBean bean) {
        openChat(chatId, chatName, group);
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }
}
