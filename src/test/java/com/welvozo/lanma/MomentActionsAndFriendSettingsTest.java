/*
 * Covers moment actions and friend-settings page actions, reusing MomentsTest's feed helpers and
 * FriendsTest's morePage. Moment tests publish or seed moments, open the FriendGroupFragment feed,
 * drive a row's tab header, action buttons or image popup, and check a toast, the adapter's data,
 * a saved file or the screen started next. Friend-setting tests open the more page for a friend,
 * act on one entry, and check the result in IM through im, relation and history. Before each test
 * the static click gates are reset so earlier taps cannot swallow a test's first tap.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.im;
import static com.welvozo.lanma.AppDriver.relation;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.FriendsTest.morePage;
import static com.welvozo.lanma.MomentsTest.feed;
import static com.welvozo.lanma.MomentsTest.header;
import static com.welvozo.lanma.MomentsTest.item;
import static com.welvozo.lanma.MomentsTest.list;
import static com.welvozo.lanma.MomentsTest.pick;
import static com.welvozo.lanma.MomentsTest.popup;
import static com.welvozo.lanma.MomentsTest.publish;
import static com.welvozo.lanma.MomentsTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation;
import com.tencent.qcloud.tuikit.tuisearch.classicui.page.SearchMoreMsgListActivity;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.util.BobFileUtils;
import com.welvozo.common.util.MediaDownloadUtil;
import com.welvozo.common.util.QRUtil;
import com.welvozo.lanma.find.FindFragment;
import com.welvozo.lanma.find.FriendGroupFragment;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.friendgroup.PublicActivity;
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter;
import com.welvozo.lanma.main.MyContactFragment;
import com.welvozo.lanma.utils.ClickGuard;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The moment actions and friend settings that MomentsTest and FriendsTest leave out. */
@RunWith(RobolectricTestRunner.class)
public class MomentActionsAndFriendSettingsTest {
    @Rule public final AppDriver app = new AppDriver();

    /** The publish button's and the gallery's double-tap gates keep their last tap on Robolectric's clock, which starts over each test. */
    @Before
    public void tapGatesStartOver() throws Exception {
        // Half of Long.MIN_VALUE puts the gallery's last click far in the past while a current
        // time minus it still fits in a long.
        Field gallery = DoubleUtils.class.getDeclaredField("lastClickTime");
        gallery.setAccessible(true);
        gallery.setLong(null, Long.MIN_VALUE / 2);
        // ClickGuard keeps its last clicks in a static map, read with a null target; emptying it
        // resets every guarded button.
        Field publish = ClickGuard.class.getDeclaredField("lastClicks");
        publish.setAccessible(true);
        ((Map<?, ?>) publish.get(null)).clear();
    }

    // ---------------------------------------------------------------- moments

    @Test
    public void shareTurnedOffFromSharedTab() throws Exception {
        app.login("13915100001");
        publish("share off 01");
        FriendGroupFragment feed = feed();
        // The row lookup runs before switching tabs, so the tab changes on a feed that already
        // holds the moment.
        row(feed, "share off 01");
        header(list(feed), R.id.tvTabShared).performClick();
        // The share action is tapped only once its text equals the expected label on the shared
        // tab.
        waitFor(() -> "取消分享".contentEquals(((android.widget.TextView) row(feed, "share off 01").findViewById(ViewIds.tvShareAction)).getText()));
        row(feed, "share off 01").findViewById(ViewIds.tvShareAction).performClick();
        waitFor(() -> ShadowToast.showedToast("取消分享成功"));
    }

    @Test
    public void blockShareFromUnsharedTab() throws Exception {
        app.login("13915100002");
        publish("block me 02");
        FriendGroupFragment feed = feed();
        row(feed, "block me 02");
        header(list(feed), R.id.tvTabUnshared).performClick();
        // The tap waits until the row's block action is visible after the tab change.
        waitFor(() -> row(feed, "block me 02").findViewById(ViewIds.tvBlockAction).isShown());
        row(feed, "block me 02").findViewById(ViewIds.tvBlockAction).performClick();
        // Blocking asks for confirmation, answered with the app's sure button text.
        AppDriver.tapDialogButton(feed.getString(R.string.sure));
        waitFor(() -> ShadowToast.showedToast("屏蔽成功"));
    }

    @Test
    public void interestedInSharedMomentOpensSharersChat() throws Exception {
        app.login("13915100003");
        // Seeds a moment in the backend with display type FROM_SHARED and a sharer id; the chat
        // that opens must be with that sharer.
        backend("user/userMoments/publishMoments",
                "{\"textContent\":\"shared 03\",\"displayType\":\"FROM_SHARED\",\"sharerUserId\":\"13915100004\"}");
        FriendGroupFragment feed = feed();
        row(feed, "shared 03").findViewById(ViewIds.tvShareAction).performClick(); // "赞": interested
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请前往消息查看") != null);
        // The dialog's button opens the chat by route name, so the Intent is found by class-name
        // suffix.
        AppDriver.tapDialogButton("查看");
        Intent chat = startedNamed("TUIC2CChatActivity");
        assertEquals("13915100004", chat.getStringExtra("chatId"));
    }

    @Test
    public void viewerTagFilterNarrowsFeed() throws Exception {
        app.login("13915100005");
        // One moment is seeded with viewer tag vip05 and one is published without a tag; the
        // filter must drop the second.
        backend("user/userMoments/publishMoments", "{\"textContent\":\"tagged 05\",\"viewerTag\":\"vip05\"}");
        publish("untagged 05");
        FriendGroupFragment feed = feed();
        row(feed, "untagged 05");
        ((EditText) header(list(feed), R.id.etViewerTag)).setText("vip05");
        header(list(feed), R.id.tvSearchTag).performClick();
        waitFor(() -> item(list(feed), "untagged 05") == null); // the filtered page replaces the whole feed
        row(feed, "tagged 05");
    }

    @Test
    public void cityFilterNarrowsFeed() throws Exception {
        app.login("13915100006");
        backend("user/userMoments/publishMoments", "{\"textContent\":\"in city 06\",\"cityName\":\"Hangzhou06\"}");
        publish("elsewhere 06");
        // FindFragment is hosted in an activity; its first child fragment, once attached, is taken
        // as the feed.
        FindFragment find = new FindFragment();
        Activity host = AppDriver.host(find);
        waitFor(() -> !find.getChildFragmentManager().getFragments().isEmpty());
        FriendGroupFragment feed = (FriendGroupFragment) find.getChildFragmentManager().getFragments().get(0);
        // the unfiltered feed (the stand-in lists oldest first: other tests' moments may fill its first page)
        waitFor(() -> !texts(feed).isEmpty() && !texts(feed).equals(List.of("in city 06")));
        host.findViewById(R.id.layoutTopRightLocation).performClick();
        ShadowActivity shadow = shadowOf(host);
        // The location button starts a picker for result, answered with a place whose city,
        // Hangzhou06, is the seeded moment's cityName.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        MapLocation place = new MapLocation(30.2, 120.1, "West Lake", "", "Zhejiang", "Hangzhou06", null);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("mapLocation", place));
        // what the moments part of the tab holds (its page is not laid out here)
        waitFor(() -> texts(feed).equals(List.of("in city 06")));
    }

    @Test
    public void momentImageSavedAsFile() throws Exception {
        app.login("13915100007");
        // Publishes through the screen itself, so the image goes through the picker and upload.
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        ((EditText) publish.findViewById(ViewIds.editContent)).setText("picture 07");
        // pick adds a picture file to the publish list and returns the local file, whose bytes the
        // saved copy must match.
        File picture = pick(publish.findViewById(ViewIds.rvList), "save07.png");
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);

        FriendGroupFragment feed = feed();
        RecyclerView images = row(feed, "picture 07").findViewById(ViewIds.rvImages);
        waitFor(() -> images.findViewHolderForAdapterPosition(0) != null);
        images.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        popup().findViewById(ViewIds.tvSave).performClick();
        // The saved file's name is derived from the moment's image URL, read from the feed
        // adapter's data.
        String url = ((FriendGroupAdapter) list(feed).getAdapter()).getDatas().stream()
                .filter(m -> "picture 07".equals(m.getTextContent())).findFirst().get().getSelectImage();
        File saved = new File(BobFileUtils.Companion.getInstance().getPictureDir(feed.requireContext()),
                MediaDownloadUtil.INSTANCE.generateFixedFileName(url));
        // The file may exist before it is fully written, so its length is awaited before the bytes
        // are compared.
        waitFor(saved::exists);
        waitFor(() -> saved.length() == picture.length());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void qrInMomentImageOpensFriendCard() throws Exception {
        app.login("13963000001");
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        ((EditText) publish.findViewById(ViewIds.editContent)).setText("qr 63");
        File picture = pick(publish.findViewById(ViewIds.rvList), "qr63.png");
        // The picked picture holds a friend-card link, drawn by the app's encoder (zxing's QRCodeWriter).
        Bitmap code = QRUtil.Companion.getInstance()
                .createQrCode("https://www.cardshare.example/s?type=lmj&page=user&id=13963000002", 300, 300);
        // Overwrites the picked file with the 300 by 300 code as PNG before publishing, so the
        // uploaded image holds it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);

        RecyclerView images = row(feed(), "qr 63").findViewById(ViewIds.rvImages);
        waitFor(() -> images.findViewHolderForAdapterPosition(0) != null);
        images.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Recognizing the code must open the friend card with the id from the link as chatId.
        popup().findViewById(ViewIds.tvRecognize).performClick();
        assertEquals("13963000002", AppDriver.started(FriendCardActivity.class).getStringExtra("chatId"));
    }

    // ---------------------------------------------------------------- friend settings

    @Test
    public void deletedFriendIsGoneFromImAndContactsTab() throws Exception {
        // morePage opens the settings page; the first id is the peer the page is about, as the
        // checks below use it.
        Activity more = morePage(app, "13915100010", "13915100011");
        Activity contacts = AppDriver.host(new MyContactFragment());
        // The contacts tab must list the friend before the delete.
        waitFor(() -> findText(root(contacts), "用户0010") != null);
        more.findViewById(ViewIds.tvDelete).performClick();
        AppDriver.tapDialogButton(more.getString(R.string.sure));
        waitFor(more::isFinishing);
        // Waits for relation to read 0 for the friend, then for the contacts tab to lose the name.
        waitFor(() -> relation("13915100010") == 0);
        waitFor(() -> findText(root(contacts), "用户0010") == null);
    }

    @Test
    public void deepBlacklistBlocksInIm() throws Exception {
        Activity more = morePage(app, "13915100012", "13915100013");
        ((TagLayout) more.findViewById(ViewIds.tagDeepBlack)).getBtnSwitch().performClick();
        // Switching deep black on first shows a dialog with the deep_black_check_title text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                more.getString(R.string.deep_black_check_title)) != null);
        AppDriver.tapDialogButton(more.getString(R.string.sure));
        waitFor(() -> ShadowToast.showedToast(more.getString(R.string.deep_black_open_success)));
        // The friend must then appear in IM's black list, read through im.
        waitFor(() -> im(V2TIMManager.getFriendshipManager()::getBlackList).stream()
                .anyMatch(f -> f.getUserID().equals("13915100012")));
    }

    @Test
    public void clearHistoryEmptiesChat() throws Exception {
        Activity more = morePage(app, "13915100014", "13915100015");
        // One message is sent to the peer first, so clearing has something to remove.
        say("13915100014", "hello 15");
        waitFor(() -> history("13915100014").size() == 1);
        more.findViewById(ViewIds.tagClearRecord).performClick();
        AppDriver.tapDialogButton(more.getString(R.string.sure));
        waitFor(() -> ShadowToast.showedToast("清空成功"));
        // After the toast the history with the peer must be empty.
        assertTrue(history("13915100014").isEmpty());
    }

    @Test
    public void cardSharedReachesChosenChat() throws Exception {
        Activity more = morePage(app, "13915100016", "13915100017");
        more.findViewById(ViewIds.tagShareToChat).performClick();
        ShadowActivity shadow = shadowOf(more);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // A single chosen conversation is returned by the picker.
        HashMap<String, Boolean> chats = new HashMap<>();
        chats.put("13915100018", false);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("forward_select_conversation_key", chats));
        // The shared card arrives as a custom message whose data holds the friend's id.
        waitFor(() -> history("13915100018").stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData()).contains("13915100016")));
    }

    @Test
    public void searchHistoryFindsMessage() throws Exception {
        Activity more = morePage(app, "13915100019", "13915100020");
        // Two messages, only one of which matches the query needle.
        say("13915100019", "needle 20");
        say("13915100019", "other 20");
        more.findViewById(ViewIds.tagSearchChatRecord).performClick();
        Activity search = AppDriver.next(SearchMoreMsgListActivity.class);
        // The first EditText found depth-first in the search page gets the query.
        editText(root(search)).setText("needle");
        waitFor(() -> findText(root(search), "needle 20") != null);
        assertNull(findText(root(search), "other 20"));
    }

    // ---------------------------------------------------------------- helpers

    private static void say(String to, String text) {
        // Sends a text message to a user id with no group id and a null callback, so delivery is
        // not awaited here.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text),
                to, null, 0, false, null, null);
    }

    /** The logged-in user's messages with peer, newest first. */
    private static List<V2TIMMessage> history(String peer) {
        // Up to 100 messages with the peer, read through im, which hands the callback and returns
        // the list.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(100);
        option.setUserID(peer);
        return im(c -> V2TIMManager.getMessageManager().getHistoryMessageList(option, c));
    }

    /** The next started screen whose class name ends so (routes by name to classes outside this package). */
    private static Intent startedNamed(String name) {
        // A one-slot array lets the lambda record its match.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains every started Intent on each poll and keeps the last whose class name
            // matches; non-matching starts are consumed.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith(name)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search for the first EditText in the tree; null if there is none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static List<String> texts(FriendGroupFragment feed) {
        // The text of each moment in the adapter's data, in adapter order, whether laid out or
        // not.
        return ((FriendGroupAdapter) list(feed).getAdapter()).getDatas().stream().map(m -> m.getTextContent()).collect(Collectors.toList());
    }
}
