/*
 * Checks the basic one-to-one chat screen end to end: sending typed text, drawing a goods card
 * sent through the chat service, locking input when the peer's profile marks it banned, and
 * sending an album picture. Each test logs in as one account to act, and some switch login to read
 * the other side. Two private helpers support the tests: history blocks until the IM history
 * callback fires, and find walks the view tree depth-first for a view of a given type and optional
 * text.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.host;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GoodMessageHolder;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.main.MyConversationFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat screen (TUIC2CChatActivity with the app's TUIC2CChatFragment) over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Its login calls decide which account sends and whose history is read.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void textTypedInChatOpenedFromFriendCardIsSentAndShown() throws Exception {
        String receiver = "13906000001";
        String sender = "13906000002";
        app.login(sender);
        Activity card = Robolectric.buildActivity(FriendCardActivity.class,
                new Intent().putExtra("chatId", receiver)).setup().get();
        card.findViewById(com.melmezo.lanma.R.id.imageBtnSend).performClick();
        TUIC2CChatActivity chat = next(TUIC2CChatActivity.class);
        // The activity's first fragment must be the app's own chat fragment.
        assertTrue(chat.getSupportFragmentManager().getFragments().get(0) instanceof TUIC2CChatFragment);

        // The first EditText in the tree is the message input.
        EditText input = find(root(chat), EditText.class, null);
        input.setText("hello from the chat");
        find(root(chat), Button.class, "发送").performClick();
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> findText(list, "hello from the chat") != null);
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        app.login(receiver);
        // As the receiver, the history with the sender holds exactly the one message just sent.
        List<V2TIMMessage> history = history(sender);
        assertEquals(1, history.size());
        assertEquals(sender, history.get(0).getSender());
        assertEquals("hello from the chat", history.get(0).getTextElem().getText());
    }

    @Test
    public void goodsCardSentThroughChatServiceIsDrawnByGoodMessageHolder() throws Exception {
        String receiver = "13906000003";
        app.login("13906000004");
        // As the goods page shares a good to a chosen chat.
        Map<String, Object> good = new HashMap<>();
        good.put("chatId", receiver);
        good.put("isGroup", false);
        // The id goes in as a Long, matching the other typed entries of the map the service reads.
        good.put("goodId", 42L);
        good.put("goodDesc", "desc");
        good.put("goodMoney", "12.5");
        good.put("goodName", "Tea cup");
        good.put("goodPcture", "");
        // Sends the card to receiver as the logged-in account, without opening a chat.
        TUICore.callService("TUIChatService", "sendGoodMessage", good);

        // The chats tab's conversation list opens the chat by its route.
        Activity home = host(new MyConversationFragment());
        waitFor(() -> findText(root(home), receiver) != null);
        // Climbs from the label to the list row, which holds the click that opens the chat.
        View row = findText(root(home), receiver);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        TUIC2CChatActivity chat = next(TUIC2CChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) instanceof GoodMessageHolder);
        View holder = list.getChildAt(0);
        assertEquals("Tea cup", ((TextView) holder.findViewById(R.id.tvName)).getText().toString());
        // The price string "12.5" is drawn with a "¥" prefix, giving "¥12.5".
        assertEquals("¥12.5", ((TextView) holder.findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void chatWithBannedPeerLocksTheInput() throws Exception {
        String banned = "13906000005";
        // The banned account logs in so that setSelfInfo writes its own profile.
        app.login(banned);
        // What the server writes into a banned account's IM profile.
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        HashMap<String, byte[]> custom = new HashMap<>();
        // The custom profile field "banned" holds the UTF-8 bytes of "1".
        custom.put("banned", "1".getBytes(StandardCharsets.UTF_8));
        profile.setCustomInfo(custom);
        V2TIMManager.getInstance().setSelfInfo(profile, null);
        // Switches to the account that will try to chat with the banned one.
        app.login("13906000006");

        Activity card = Robolectric.buildActivity(FriendCardActivity.class,
                new Intent().putExtra("chatId", banned)).setup().get();
        card.findViewById(com.melmezo.lanma.R.id.imageBtnSend).performClick();
        TUIC2CChatActivity chat = next(TUIC2CChatActivity.class);
        waitFor(() -> findText(root(chat), "当前无法发送消息") != null);
        assertTrue(findText(root(chat), "对方账号已被封禁") != null);
        // Besides the notice, the whole input view is hidden.
        assertEquals(View.GONE, find(root(chat), InputView.class, null).getVisibility());
    }

    @Test
    public void pictureSentFromAlbumIsDrawnAsThePicture() throws Exception {
        app.login("13906000007");
        Activity card = Robolectric.buildActivity(FriendCardActivity.class, new Intent().putExtra("chatId", "13906000008")).setup().get();
        card.findViewById(com.melmezo.lanma.R.id.imageBtnSend).performClick();
        TUIC2CChatActivity chat = next(TUIC2CChatActivity.class);
        // Media permissions are granted before "相册" is tapped, so the picker opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        findText(root(chat), "+").performClick();
        findText(root(chat), "相册").performClick();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(file.getPath());
        picked.setPath(file.getPath());
        // Calls the picker's result listener directly with the file, as a user's pick would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));

        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> list.getChildCount() == 1);
        ImageView picture = list.getChildAt(0).findViewById(R.id.content_image_iv);
        // The image loads asynchronously, so the test waits for a drawable on a shown view.
        waitFor(() -> picture != null && picture.isShown() && picture.getDrawable() != null);
        // No "[图片]" text is drawn in place of the picture.
        assertNull(findText(list, "[图片]"));
    }

    /** The logged-in user's one-to-one history with peer, newest first. */
    private static List<V2TIMMessage> history(String peer) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(peer);
        option.setCount(20);
        List<V2TIMMessage> history = new ArrayList<>();
        // A one-element array, because the anonymous callback can only set captured locals that
        // are effectively final.
        boolean[] done = new boolean[1];
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                history.addAll(messages);
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                // On error the wait still ends and an empty list is returned, so callers see zero
                // messages rather than a hang.
                done[0] = true;
            }
        });
        // Blocks until either callback has fired.
        waitFor(() -> done[0]);
        return history;
    }

    /** The first view of this type under root (with this text, when given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Pre-order check of root itself first; when text is given, the type must be a TextView or
        // one of its subclasses, or the cast fails.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in order and the first match wins, so the shallowest match
                // is not always the one returned.
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
