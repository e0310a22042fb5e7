// Stand-in for TUIKit's chat host activity base: reads the chat from the intent, shows the chat fragment, and sends what the "more" items' pickers return.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.bean.CardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class TUIBaseChatActivity extends FragmentActivity {
    /** ChooseContactActivity answers the card item with result 3 under this request code. */
    public static final int REQUEST_CARD = 1011;
    /** ChooseMapAddressActivity answers the location item under this request code. */
    public static final int REQUEST_LOCATION = 121;
    private static final int RESULT_CONTACTS_CHOSEN = 3;

    private static final Set<TUIBaseChatActivity> OPEN = new CopyOnWriteArraySet<>();

    protected ChatInfo chatInfo;

    /** The chat of this screen, or null when the intent names none. */
    protected abstract ChatInfo createChatInfo(Intent intent);

    protected abstract Fragment createFragment(ChatInfo chatInfo);

    /** Closes every open chat screen with this chat id. */
    public static void finishChat(String chatId) {
        for (TUIBaseChatActivity activity : OPEN) {
            if (activity.chatInfo != null && TextUtils.equals(chatId, activity.chatInfo.getId())) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TUIKit's chat activity inflates its own layout, and its subclasses place the fragment.
        // This stub builds a bare FrameLayout with a generated id and puts the subclass's fragment
        // into it itself.
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        chatInfo = createChatInfo(getIntent());
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            finish();
            return;
        }
        OPEN.add(this);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), createFragment(chatInfo)).commitNow();
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    protected static void readChat(Intent intent, ChatInfo chatInfo) {
        chatInfo.setId(intent.getStringExtra("chatId"));
        String name = intent.getStringExtra("chatName");
        chatInfo.setChatName(TextUtils.isEmpty(name) ? chatInfo.getId() : name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || chatInfo == null) {
            return;
        }
        if (requestCode == REQUEST_CARD && resultCode == RESULT_CONTACTS_CHOSEN) {
            List<String> ids = data.getStringArrayListExtra("friendIdList");
            List<String> names = data.getStringArrayListExtra("friendNameList");
            List<String> heads = data.getStringArrayListExtra("friendHeadList");
            if (ids == null) {
                return;
            }
            for (int i = 0; i < ids.size(); i++) {
                CardMessage card = new CardMessage(ids.get(i), at(heads, i), at(names, i));
                new ChatProvider().sendMessage(ChatMessageBuilder.buildCardMessage(card), chatInfo, false, null);
            }
        } else if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            MapLocation location = (MapLocation) data.getSerializableExtra("mapLocation");
            if (location == null) {
                return;
            }
            String address = location.getAddress() == null ? "" : location.getAddress();
            if (!TextUtils.isEmpty(location.getSubAddress())) {
                address = address + " " + location.getSubAddress();
            }
            new ChatProvider().sendMessage(ChatMessageBuilder.buildCustomMessage(new Gson().toJson(location), address),
                    chatInfo, false, null);
        }
    }

    private static String at(List<String> list, int index) {
        return list == null || index >= list.size() || list.get(index) == null ? "" : list.get(index);
    }
}
