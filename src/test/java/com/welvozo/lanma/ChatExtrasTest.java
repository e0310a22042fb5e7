/*
 * Drives the contacts tab and the one-to-one chat through Robolectric to check features built on
 * top of the chat. These cover the friend-request badge, QR scanning from the contacts "+" menu,
 * the non-friend bar, the chat's "more" items (card, collection folder, location, gift), custom
 * message holders, red packets paid with diamonds behind a pay password, and clearing history on
 * both sides. Tests switch accounts with the rule's login mid-test, so whichever account is logged
 * in at each step is the one that sends, receives or reads history. Screens started for a result
 * are built by hand from the captured intent, and their result is fed back to the caller with
 * receiveResult.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.find;
import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.im;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.tapAt;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page.RedPacketDetailActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page.SendRedpacketActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CardMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GroupInviteMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MapLocationMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.RedpacketMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.SystemTipMessageHolder;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.MySendMessageUtil;
import com.welvozo.common.util.QRUtil;
import com.welvozo.lanma.foldercollection.FileHomeActivity;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity;
import com.welvozo.lanma.imextension.activity.ChooseContactActivity;
import com.welvozo.lanma.imextension.custommessage.viewholder.BobFileMessageHolder;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.main.MyContactFragment;
import com.welvozo.lanma.me.activity.ApplicationCionActivity;
import com.welvozo.lanma.me.activity.ApplicationCoinDetailsActivity;
import com.welvozo.lanma.san.ScanActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab's extras and the chat's extras (bars, "more" items, custom messages, red packets). */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {
    /**
     * Every test sets up its accounts through this rule; the order of its login and befriend calls
     * decides which account the IM calls and screens act as.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void contactsTabBadgeCountsFriendRequestUntilAccepted() throws Exception {
        String me = "13916000010";
        // The requester logs in and sends the request first; logging in as the recipient
        // afterwards means home reads the recipient's pending applications.
        app.login("13916000011");
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(me), null);
        app.login(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = home.findViewById(ViewIds.tvContactUnRead);
        // One pending request, so the badge must be visible with exactly "1".
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // The card is handed the first pending application, which here is the only one, so it can
        // offer the accept button.
        V2TIMFriendApplicationResult apps = im(V2TIMManager.getFriendshipManager()::getFriendApplicationList);
        Activity card = Robolectric.buildActivity(FriendCardActivity.class, new Intent().putExtra("chatId", "13916000011")
                .putExtra("newFriendApplication", new FriendApplicationBean(apps.getFriendApplicationList().get(0)))).setup().get();
        card.findViewById(com.melmezo.lanma.R.id.btnAcceptFriendApplication).performClick();
        // Accepting leaves no pending application, so the badge hides rather than showing 0.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void albumQrScannedFromContactsMenuOpensFriendCard() throws Exception {
        app.login("13916000012");
        // Item 0 of the "+" menu starts the scanner for a result; Robolectric only records that
        // intent, so the scanner is built from it below.
        HomeActivity home = plusMenu(0);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // With media read permissions already granted, the image button can go straight on to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        scanner.findViewById(com.melmezo.lanma.R.id.ivImage).performClick();
        // The scanner decodes an image file, so the QR bitmap is written out as a PNG in the cache
        // dir and handed over as the picked media.
        Bitmap code = QRUtil.Companion.getInstance()
                .createQrCode("https://www.cardshare.example/s?type=lmj&page=user&id=13916000013", 300, 300);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "friend.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(file.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // Calls the picker's result listener directly, as a user's choice would; decoding the file
        // should finish the scanner.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        assertTrue(scanner.isFinishing());

        // Home gets the scanner's result and should open the friend card for the id carried in the
        // code.
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("13916000013", started(FriendCardActivity.class).getStringExtra("chatId"));
    }

    @Test
    public void nonFriendChatShowsBarWhoseBlockAddsToBlacklist() throws Exception {
        String stranger = "13916000015";
        app.login("13916000014");
        TUIC2CChatActivity chat = openChat(stranger);
        // The bar for a non-friend is recognised by its "加为好友" text.
        waitFor(() -> findText(root(chat), "加为好友") != null);
        // The found view is only the label; the click is sent to its parent, which holds the block
        // action.
        View block = findText(root(chat), "拉黑");
        ((View) block.getParent()).performClick();
        // Blocking asks for confirmation first; tapping the dialog's "sure" button carries it out.
        AppDriver.tapDialogButton(RuntimeEnvironment.getApplication().getString(com.tencent.qcloud.tuicore.R.string.sure));
        // Polls the logged-in user's blacklist until the stranger appears in it.
        waitFor(() -> AppDriver.<List<V2TIMFriendInfo>>im(V2TIMManager.getFriendshipManager()::getBlackList)
                .stream().anyMatch(f -> f.getUserID().equals(stranger)));
        // Once blocked, the non-friend bar is gone from the chat.
        waitFor(() -> findText(root(chat), "加为好友") == null);
    }

    @Test
    public void cardChosenThroughMoreItemIsSentAndDrawnByCardHolder() throws Exception {
        String me = "13916000016";
        String friend = "13916000017";
        app.befriend(friend, me);
        TUIC2CChatActivity chat = openChat(friend);
        tapMoreItem(chat, "名片");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1011, pick.requestCode);
        // The chooser is built from the intent the card item started for a result.
        Activity chooser = Robolectric.buildActivity(ChooseContactActivity.class, pick.intent).setup().get();
        RecyclerView contacts = chooser.findViewById(ViewIds.rvContactList);
        // Rows bind asynchronously, so the test waits for position 0 to have a holder before
        // tapping it.
        waitFor(() -> contacts.findViewHolderForAdapterPosition(0) != null);
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((BaseActivity) chooser).topBarLayout().tvRightView().performClick();
        // Hands the chooser's result back to the chat, which should then send the chosen contact
        // as a card.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> holders(list).contains(CardMessageHolder.class));
        assertTrue(findText(list, "用户0017") != null);
    }

    @Test
    public void folderPickedThroughCollectItemIsSentAsFolderMessage() throws Exception {
        String friend = "13916000025";
        app.befriend(friend, "13916000024");
        // A folder named "Recipes" is created in the file centre first, so the collection picker
        // has something to list.
        Activity centre = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), FileHomeActivity.class));
        centre.findViewById(ViewIds.tvNew).performClick();
        // The new-folder form is started for a result and launched here from that captured intent.
        Activity form = AppDriver.launch(shadowOf(centre).getNextStartedActivityForResult().intent);
        ((EditText) form.findViewById(ViewIds.editName)).setText("Recipes");
        ((BaseActivity) form).topBarLayout().tvRightView().performClick();
        // The form finishes once the folder is saved; waiting avoids opening the picker before it
        // exists.
        waitFor(form::isFinishing);

        TUIC2CChatActivity chat = openChat(friend);
        tapMoreItem(chat, "收藏");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = AppDriver.launch(pick.intent);
        waitFor(() -> findText(root(picker), "Recipes") != null);
        // Taps the whole list row, not the label, because the row holds the click handler.
        tapRow(findText(root(picker), "Recipes"));
        waitFor(picker::isFinishing);
        // The picker's result goes back to the chat, which should send the folder as a message.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> holders(list).contains(BobFileMessageHolder.class));
        assertTrue(findText(list, "Recipes") != null);
    }

    @Test
    public void receivedCustomMessagesAreDrawnByTheirHolders() throws Exception {
        String sender = "13916000018";
        String receiver = "13916000019";
        app.login(sender);
        // One payload per businessID, each expected to be drawn by its own holder class.
        String[] payloads = {
            "{\"businessID\":\"map_location\",\"latitude\":31.2,\"longitude\":121.5,\"address\":\"Bund\",\"subAddress\":\"Zhongshan Rd\"}",
            "{\"businessID\":\"group_invite\",\"groupId\":\"@TGS#9\",\"groupName\":\"Hikers\",\"inviteId\":\"" + sender + "\"}",
            "{\"businessID\":\"redpacket\",\"packetId\":\"77\",\"packetName\":\"Happy day\",\"type\":\"1\",\"packetType\":1}",
            "{\"businessID\":\"system_tip\",\"msg\":\"You are now friends\"}",
        };
        for (String p : payloads) {
            // Sent by the sender (the logged-in account) to the receiver as C2C custom messages.
            MySendMessageUtil.INSTANCE.sendCustomMessage(p, receiver, V2TIMConversation.V2TIM_C2C, "custom");
        }
        // Lets the four sends settle before the account switch.
        AppDriver.idle(200);
        app.login(receiver);
        TUIC2CChatActivity chat = openChat(sender);
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        // Exactly four rows, one per payload.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        Set<Class<?>> drawn = new HashSet<>();
        // A RecyclerView only keeps holders for rows on screen, so each position is scrolled to
        // and laid out before its holder is read; otherwise findViewHolderForAdapterPosition could
        // return null.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            AppDriver.idle(100);
            drawn.add(list.findViewHolderForAdapterPosition(i).getClass());
        }
        assertTrue(drawn.contains(MapLocationMessageHolder.class));
        assertTrue(drawn.contains(GroupInviteMessageHolder.class));
        assertTrue(drawn.contains(RedpacketMessageHolder.class));
        assertTrue(drawn.contains(SystemTipMessageHolder.class));
        assertTrue(findText(list, "Hikers") != null);
        assertTrue(findText(list, "Happy day") != null);
        assertTrue(findText(list, "You are now friends") != null);
    }

    @Test
    public void redPacketSentBehindPayPasswordIsDrawnAndOpensItsDetail() throws Exception {
        String friend = "13916000021";
        app.befriend(friend, "13916000020");
        // The sender now holds 20 diamonds and has a pay password.
        payable();
        TUIC2CChatActivity chat = openChat(friend);
        tapMoreItem(chat, "礼包");
        SendRedpacketActivity send = next(SendRedpacketActivity.class);
        ((EditText) send.findViewById(R.id.editRemark)).setText("For tea");
        // First 50 is asked, more than the 20 held, and the password dialog must show "钻石不足"; then
        // 5, which goes through. Setting the password field's text is all the test does to submit.
        for (String diamonds : new String[]{"50", "5"}) { // more than held is refused
            ((EditText) send.findViewById(R.id.editMoney)).setText(diamonds);
            send.findViewById(R.id.tvSend).performClick();
            ((TextView) ShadowDialog.getLatestDialog().findViewById(com.welvozo.common.R.id.editPwd)).setText("135790");
            if (diamonds.equals("50")) waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石不足") != null);
        }
        // Only the successful attempt finishes the send screen.
        waitFor(send::isFinishing);
        // 20 held minus 5 sent leaves 15.
        diamondsShown("15");

        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> findText(list, "For tea") != null);
        // Clicks every red packet holder among the attached rows; the detail screen should start
        // with a non-empty "bobData" extra.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            if (row instanceof RedpacketMessageHolder) ((RedpacketMessageHolder) row).msgContentFrame.performClick();
        }
        Intent detail = started(RedPacketDetailActivity.class);
        assertFalse(detail.getStringExtra("bobData").isEmpty());
    }

    @Test
    public void clearOnBothSidesAgreedByTheFriendClearsBothChats() throws Exception {
        String friend = "13916000022";
        String asker = "13916000023";
        Activity more = FriendsTest.morePage(app, friend, asker);
        // One text message, so there is history to clear.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("old words"),
                friend, null, 0, false, null, null);
        more.findViewById(ViewIds.tagSyncClearRecord).performClick();
        // The toast confirms that the clear request went out.
        waitFor(() -> ShadowToast.showedToast("发起成功"));
        app.login(friend);
        TUIC2CChatActivity chat = openChat(asker);
        // The friend's chat shows the pending request with an agree control tagged
        // "sync_clear_agree".
        waitFor(() -> root(chat).findViewWithTag("sync_clear_agree") != null);
        // The pending request's banner sits under the title bar, which stays in sight.
        AppDriver.idle(100);
        // The banner's top y must be at or below the title bar's bottom, e.g. bar at y 0 with
        // height 48 means the banner starts at 48 or lower, so the bar never covers it.
        int[] bar = new int[2], banner = new int[2];
        chat.findViewById(R.id.chat_title_bar).getLocationOnScreen(bar);
        root(chat).findViewWithTag("sync_clear_request_banner").getLocationOnScreen(banner);
        assertTrue(banner[1] >= bar[1] + chat.findViewById(R.id.chat_title_bar).getHeight());
        root(chat).findViewWithTag("sync_clear_agree").performClick();
        // Agreeing empties the friend's history with the asker.
        waitFor(() -> history(asker).isEmpty());
        // The friend agreed: the asker's chat, opened, clears too and keeps the notice that both sides are clear.
        app.login(asker);
        RecyclerView list = openChat(friend).findViewById(R.id.chat_message_layout);
        // The asker's history is left with exactly one custom message, whose data must contain
        // "106".
        waitFor(() -> history(friend).size() == 1 && new String(history(friend).get(0).getCustomElem().getData()).contains("106"));
        waitFor(() -> findText(list, "对方已同意，聊天记录已同步清空") != null && findText(list, "old words") == null);
    }

    /**
     * Fetches up to 20 messages of the logged-in user's one-to-one history with peer; im blocks
     * until the callback delivers the list.
     */
    private static List<V2TIMMessage> history(String peer) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(peer);
        option.setCount(20);
        return im(cb -> V2TIMManager.getMessageManager().getHistoryMessageList(option, cb));
    }

    /** Opens the one-to-one chat as the friend card's send button does. */
    static TUIC2CChatActivity openChat(String peer) throws Exception {
        // The card's send button is the route into the chat; next returns the chat activity it
        // starts.
        Activity card = Robolectric.buildActivity(FriendCardActivity.class, new Intent().putExtra("chatId", peer)).setup().get();
        card.findViewById(com.melmezo.lanma.R.id.imageBtnSend).performClick();
        return next(TUIC2CChatActivity.class);
    }

    /** Home, on the contacts tab, with this item of its "+" menu tapped. */
    static HomeActivity plusMenu(int item) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the contacts tab; idling lets the fragment attach before it is searched.
        home.findViewById(ViewIds.tabContactBubble).performClick();
        AppDriver.idle(100);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only the contacts fragment's add button is tapped; the popup it opens is then read
            // as the application's latest popup window.
            if (f instanceof MyContactFragment) f.requireView().findViewById(com.melmezo.lanma.R.id.ivTopRightAdd).performClick();
        }
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.melmezo.lanma.R.id.menu_pop_list);
        // The item's position doubles as its id.
        menu.performItemClick(null, item, item);
        return home;
    }

    /**
     * Opens the "+" panel, then taps the item by its label, which must be on screen once the panel
     * is open.
     */
    private static void tapMoreItem(Activity chat, String name) {
        findText(root(chat), "+").performClick();
        findText(root(chat), name).performClick();
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View text) {
        while (!(text.getParent() instanceof RecyclerView)) text = (View) text.getParent();
        // The loop climbs to the view whose parent is the RecyclerView, i.e. the row itself, so
        // text must sit inside a RecyclerView.
        text.performClick();
    }

    /**
     * Only attached children are read, so rows scrolled out of view are not counted.
     */
    private static Set<Class<?>> holders(RecyclerView list) {
        Set<Class<?>> out = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildViewHolder(list.getChildAt(i)).getClass());
        return out;
    }

    @Test
    public void receiverOpensRedPacketFromItsHolderAndItsDetailListsTheGrab() throws Exception {
        RedpacketMessageHolder packet = redPacketReceived("13964000001", "13964000002", "For lunch");
        packet.msgContentFrame.performClick();
        // The dialog that offers to open the packet, known by its open button.
        Dialog open = shownDialog(R.id.ivOpen);
        assertEquals("For lunch", ((TextView) open.findViewById(R.id.tvRemark)).getText().toString());
        open.findViewById(R.id.ivOpen).performClick();
        Activity detail = next(RedPacketDetailActivity.class);
        // The 5 diamonds are shown with two decimals as "5.00".
        waitFor(() -> "5.00".equals(((TextView) detail.findViewById(R.id.tvMoney)).getText().toString()));
        // One of one share grabbed.
        assertTrue(findText(root(detail), "已领取1/1") != null);
        RecyclerView grabs = detail.findViewById(R.id.rvList);
        waitFor(() -> grabs.getChildCount() == 1 && findText(grabs, "5.00") != null);
        // The receiver started with no diamonds, so after the grab the balance is 5, and the
        // history shows +5 under the grab remark.
        historyLists(diamondsShown("5"), "+5", "领取礼包");
        app.login("13964000001"); // the sender's history holds the spend
        // The sender's 20 minus 5 leaves 15, and the history shows -5 under the send remark.
        historyLists(diamondsShown("15"), "-5", "发礼包");
    }

    @Test
    public void redPacketOpenedOnceIsRefusedOnTheNextTap() throws Exception {
        RedpacketMessageHolder packet = redPacketReceived("13964000003", "13964000004", "Just once");
        packet.msgContentFrame.performClick();
        shownDialog(R.id.ivOpen).findViewById(R.id.ivOpen).performClick();
        started(RedPacketDetailActivity.class);
        // A second tap on the same packet must not open it again.
        packet.msgContentFrame.performClick();
        // The refusal dialog is told apart from the earlier open dialog by its message view.
        Dialog refused = shownDialog(R.id.tvMessage);
        assertEquals("您已领取过该礼包", ((TextView) refused.findViewById(R.id.tvMessage)).getText().toString());
        tapAt(find(refused.getWindow().getDecorView(), "关闭"));
        assertFalse(refused.isShowing());
    }

    /** The sender sends the receiver 5 through the chat's gift item; the packet's holder in the receiver's chat. */
    private RedpacketMessageHolder redPacketReceived(String sender, String receiver, String remark) throws Exception {
        // The sender ends up logged in and befriended with the receiver; payable then credits that
        // sender.
        app.befriend(receiver, sender);
        payable();
        TUIC2CChatActivity chat = openChat(receiver);
        tapMoreItem(chat, "礼包");
        SendRedpacketActivity send = next(SendRedpacketActivity.class);
        ((EditText) send.findViewById(R.id.editMoney)).setText("5");
        ((EditText) send.findViewById(R.id.editRemark)).setText(remark);
        send.findViewById(R.id.tvSend).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(com.welvozo.common.R.id.editPwd)).setText("135790");
        waitFor(send::isFinishing);
        // Switches to the receiver, whose chat with the sender should draw the packet.
        app.login(receiver);
        RecyclerView list = openChat(sender).findViewById(R.id.chat_message_layout);
        waitFor(() -> findText(list, remark) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            // Returns the first red packet holder among the attached rows.
            if (row instanceof RedpacketMessageHolder) return (RedpacketMessageHolder) row;
        }
        throw new AssertionError("no red packet drawn");
    }

    /** The logged-in sender's pay password set, and 20 diamonds an administrator credited. */
    private static void payable() throws Exception {
        AppDriver.setPayPassword("135790");
        // Credits 20 diamonds to the logged-in account through the backend call.
        AppDriver.backend("user/userInfo/updateUserInfo", "{\"gold\":\"20\"}");
    }

    /** Waits until the me tab's diamond screen shows this balance: that screen. */
    private static Activity diamondsShown(String gold) throws Exception {
        // A fresh home screen is built on each call, so the diamond screen reloads the current
        // balance.
        AppDriver.meTab(Robolectric.buildActivity(HomeActivity.class).setup().get()).tvDiamondTitle.performClick();
        Activity diamonds = next(ApplicationCionActivity.class);
        TextView shown = diamonds.findViewById(com.melmezo.lanma.R.id.tvCoinMoney);
        // contentEquals compares the shown CharSequence without converting it to a String first.
        waitFor(() -> gold.contentEquals(shown.getText()));
        return diamonds;
    }

    /** Waits until the diamond screen's history (钻石明细) lists this change and what it was. */
    private static void historyLists(Activity diamonds, String change, String remark) throws Exception {
        // Opens the history from the diamond screen; its list loads asynchronously, hence the
        // wait.
        diamonds.findViewById(com.melmezo.lanma.R.id.tagDetails).performClick();
        RecyclerView list = next(ApplicationCoinDetailsActivity.class).findViewById(com.melmezo.lanma.R.id.rvList);
        waitFor(() -> findText(list, change) != null && findText(list, remark) != null);
    }

    /** The dialog the app shows next that holds this view. */
    private static Dialog shownDialog(int id) {
        // All three checks are needed: the latest dialog can be an earlier one, such as the
        // password dialog, that is closed or lacks this view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void locationPickedThroughMoreItemIsSentAndDrawnByLocationHolder() throws Exception {
        String friend = "13966000002";
        app.befriend(friend, "13966000001");
        TUIC2CChatActivity chat = openChat(friend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Location permissions are granted first so the item starts the picker straight away.
        tapMoreItem(chat, "位置");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChooseMapAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(121, pick.requestCode);
        // The picker's place list comes from AMap's servers (none here), so the test hands over
        // the result its "完成" builds from a chosen place: lat, lng, title, snippet, province, city, district.
        MapLocation place = new MapLocation(31.24, 121.49, "Oriental Pearl Tower", "1 Century Ave", "上海市", "上海市", "浦东新区");
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("mapLocation", place));

        // The IM history must hold a custom map_location message before the holder check, so a
        // failure shows whether sending or drawing broke.
        waitFor(() -> history(friend).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData()).contains("\"businessID\":\"map_location\"")));
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        waitFor(() -> holders(list).contains(MapLocationMessageHolder.class));
        assertTrue(findText(list, "Oriental Pearl Tower") != null);
    }
}
