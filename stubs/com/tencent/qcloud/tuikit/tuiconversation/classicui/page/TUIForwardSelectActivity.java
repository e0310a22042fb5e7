// Stand-in for TUIKit's TUIForwardSelectActivity: pick conversations from the IM conversation list and return them as chat id -> isGroup.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.activity.ComponentActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;

public class TUIForwardSelectActivity extends ComponentActivity {
    /** The chosen chats: a HashMap of chat id -> true for a group, false for a one-to-one chat. */
    public static final String FORWARD_SELECT_CONVERSATION_KEY = "forward_select_conversation_key";
    /** Given when a card is shared: the screen then asks for a message to go with it. */
    public static final String CHAT_CARD_NAME = "chatCardName";
    public static final String CHAT_CARD_LEAVE = "chatCardLeave";
    private static final int MAX_CONVERSATIONS = 100;

    private final HashMap<String, Boolean> selected = new HashMap<>();
    private LinearLayout list;
    private EditText leave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择会话");
        title.setTextSize(18);
        root.addView(title);

        String cardName = getIntent().getStringExtra(CHAT_CARD_NAME);
        if (!TextUtils.isEmpty(cardName)) {
            TextView card = new TextView(this);
            card.setText("[名片] " + cardName);
            root.addView(card);
            leave = new EditText(this);
            leave.setHint("给朋友留言");
            root.addView(leave);
        }

        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        setContentView(root);
        loadConversations();
    }

    private void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(0, MAX_CONVERSATIONS,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            addRow(conversation);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TextView error = new TextView(TUIForwardSelectActivity.this);
                        error.setText(desc);
                        list.addView(error);
                    }
                });
    }

    private void addRow(V2TIMConversation conversation) {
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        String chatId = group ? conversation.getGroupID() : conversation.getUserID();
        CheckBox row = new CheckBox(this);
        row.setText(TextUtils.isEmpty(conversation.getShowName()) ? chatId : conversation.getShowName());
        row.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.put(chatId, group);
            } else {
                selected.remove(chatId);
            }
        });
        list.addView(row);
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putExtra(FORWARD_SELECT_CONVERSATION_KEY, new HashMap<>(selected));
        if (leave != null) {
            data.putExtra(CHAT_CARD_LEAVE, leave.getText().toString());
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
