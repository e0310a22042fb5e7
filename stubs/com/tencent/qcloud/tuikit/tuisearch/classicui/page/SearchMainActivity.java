// Stand-in for TUIKit's SearchMainActivity: searches the IM stand-in's friends, groups and messages by a keyword.
package com.tencent.qcloud.tuikit.tuisearch.classicui.page;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuisearch.R;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseSearchActivity {
    private static final int PAGE = 100;

    // Answers of an older keyword are dropped.
    private int generation;
    private final List<SearchDataBean> friends = new ArrayList<>();
    private final List<SearchDataBean> groups = new ArrayList<>();
    private final List<SearchDataBean> messages = new ArrayList<>();

    @Override
    protected void onKeywordChanged(String keyword) {
        int gen = ++generation;
        friends.clear();
        groups.clear();
        messages.clear();
        show();
        if (keyword.isEmpty()) {
            return;
        }
        // Friends are matched in this stub by filtering the whole friend list in memory on user
        // ID, remark and nickname, where TUIKit's SearchMainActivity asks the IM SDK's
        // searchFriends for the matches; groups below are likewise filtered from the joined-group
        // list instead of coming from searchGroups.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                if (gen != generation) {
                    return;
                }
                for (V2TIMFriendInfo f : list) {
                    String nick = f.getUserProfile() == null ? null : f.getUserProfile().getNickName();
                    if (contains(f.getUserID(), keyword) || contains(f.getFriendRemark(), keyword) || contains(nick, keyword)) {
                        String name = f.getFriendRemark() != null && !f.getFriendRemark().isEmpty() ? f.getFriendRemark()
                                : nick != null && !nick.isEmpty() ? nick : f.getUserID();
                        friends.add(bean(name, f.getUserID(), f.getUserID(), false, null));
                    }
                }
                show();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> list) {
                if (gen != generation) {
                    return;
                }
                for (V2TIMGroupInfo g : list) {
                    if (contains(g.getGroupID(), keyword) || contains(g.getGroupName(), keyword)) {
                        String name = g.getGroupName() != null && !g.getGroupName().isEmpty() ? g.getGroupName() : g.getGroupID();
                        groups.add(bean(name, g.getGroupID(), g.getGroupID(), true, null));
                    }
                }
                show();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        searchConversations(gen, keyword, 0);
    }

    /** Counts the matching messages of every conversation, a page of conversations at a time. */
    private void searchConversations(int gen, String keyword, long nextSeq) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (gen != generation) {
                            return;
                        }
                        for (V2TIMConversation c : result.getConversationList()) {
                            searchConversation(gen, keyword, c);
                        }
                        if (!result.isFinished()) {
                            searchConversations(gen, keyword, result.getNextSeq());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    private void searchConversation(int gen, String keyword, V2TIMConversation c) {
        boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(Integer.MAX_VALUE);
        if (group) {
            option.setGroupID(c.getGroupID());
        } else {
            option.setUserID(c.getUserID());
        }
        // Matching messages are counted by fetching each conversation's whole history and testing
        // the text of every message, where TUIKit asks the IM SDK's searchLocalMessages for each
        // conversation's matches.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                if (gen != generation) {
                    return;
                }
                int count = 0;
                for (V2TIMMessage m : list) {
                    if (contains(textOf(m), keyword)) {
                        count++;
                    }
                }
                if (count > 0) {
                    messages.add(bean(c.getShowName(), getString(R.string.tuisearch_related_messages, count),
                            group ? c.getGroupID() : c.getUserID(), group, c.getConversationID()));
                    show();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private static SearchDataBean bean(String title, String subTitle, String chatId, boolean group, String conversationId) {
        SearchDataBean bean = new SearchDataBean();
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        bean.setChatId(chatId);
        bean.setGroup(group);
        bean.setConversationId(conversationId);
        return bean;
    }

    private void show() {
        adapter.clear();
        adapter.addSection(getString(R.string.friend), friends);
        adapter.addSection(getString(R.string.group), groups);
        adapter.addSection(getString(R.string.message), messages);
    }

    /** A conversation row opens its matching messages; a friend or group opens the chat. */
    @Override
    protected void onResultClick(SearchDataBean bean) {
        if (bean.getConversationId() == null) {
            openChat(bean.getChatId(), bean.getTitle(), bean.isGroup());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bobData", bean.getChatId());
        bundle.putBoolean("isGroup", bean.isGroup());
        bundle.putString("nickName", bean.getTitle());
        bundle.putString("conversationId", bean.getConversationId());
        bundle.putString("keyword", searchInput.getText().toString().trim());
        TUICore.startActivity(this, "SearchMoreMsgListActivity", bundle);
    }
}
