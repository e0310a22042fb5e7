/*
 * Covers searching users, sending and accepting friend requests and the per-friend settings on the
 * card's more page, checking each result against the IM SDK or the screens. Tests build the
 * add-friend screen, cards and the contacts tab directly with Robolectric, and take screens
 * started by others from the application's queue through AppDriver.next or started. The helpers
 * are chained: morePage befriends two users, opens the card and then its more page; newFriends
 * sends a request from one user and reopens the contacts tab as the other. Switches are turned
 * with flip, which presses before clicking. Each test uses its own phone numbers so accounts from
 * other tests do not show up.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.im;
import static com.welvozo.lanma.AppDriver.relation;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendGroup;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.lanma.friend.AddFriendActivity;
import com.welvozo.lanma.friend.EditTagActivity;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.friend.FriendProfileMoreActivity;
import com.welvozo.lanma.friend.SettingTagAndSignActivity;
import com.welvozo.lanma.main.MyContactFragment;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding users, adding friends and a friend's settings. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * The rule prepares each test; login and befriend switch which user the calls act as.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void userFoundByPhoneOpensTheirCard() throws Exception {
        // Both accounts must exist; the second login is the one searching.
        app.login("13915000020");
        app.login("13915000021");
        // The search result row opens the found user's card.
        tapFound("13915000020");
        Intent card = AppDriver.started(FriendCardActivity.class);
        assertEquals("13915000020", card.getStringExtra("chatId"));
    }

    @Test
    public void ownCardFoundByPhoneOffersNoMore() throws Exception {
        // The user searches for its own phone.
        app.login("13915000036");
        tapFound("13915000036");
        BaseActivity card = (BaseActivity) AppDriver.next(FriendCardActivity.class);
        // The own card shows no "更多" entry and hides the right icon that opens the more page.
        waitFor(() -> findText(card.topBarLayout(), "更多") == null);
        assertFalse(card.topBarLayout().getRightIcon().isShown());
    }

    @Test
    public void addFriendRequestReachesOtherWhoAgreesInNewFriends() throws Exception {
        // Leaves 13915000022 logged in with the contacts tab hosted and the new-friends screen
        // started.
        Activity contacts = newFriends(app, "13915000023", "13915000022");
        NewFriendActivity requests = AppDriver.next(NewFriendActivity.class);
        waitFor(() -> findText(AppDriver.root(requests), "用户0023") != null);
        // Agrees to the request; the row then shows "已同意" and the requester appears in the
        // contacts.
        findText(AppDriver.root(requests), "同意").performClick();
        waitFor(() -> findText(AppDriver.root(requests), "已同意") != null);
        waitFor(() -> findText(AppDriver.root(contacts), "用户0023") != null);
        // The IM relation must be two-way after agreeing.
        assertEquals(V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY, relation("13915000023"));
    }

    @Test
    public void pinFriendChat() throws Exception {
        Activity more = morePage(app, "13915000024", "13915000025");
        flip(more, ViewIds.tagTopChat);
        // A one-to-one conversation's id is "c2c_" followed by the user id; polled until the IM
        // reports it pinned.
        waitFor(() -> im((V2TIMValueCallback<V2TIMConversation> c) ->
                V2TIMManager.getConversationManager().getConversation("c2c_13915000024", c)).isPinned());
    }

    @Test
    public void muteFriend() throws Exception {
        Activity more = morePage(app, "13915000026", "13915000027");
        flip(more, ViewIds.tagMessageDistub);
        // Any receive option other than 0 counts as the friend being muted here.
        waitFor(() -> im((V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> c) -> V2TIMManager.getMessageManager()
                .getC2CReceiveMessageOpt(List.of("13915000026"), c)).get(0).getC2CReceiveMessageOpt() != 0);
    }

    @Test
    public void blacklistFriend() throws Exception {
        Activity more = morePage(app, "13915000028", "13915000029");
        ((TagLayout) more.findViewById(ViewIds.tagBlack)).getBtnSwitch().performClick();
        AppDriver.tapDialogButton(more.getString(com.melmezo.lanma.R.string.sure));
        // Polls the IM blacklist until it holds the friend.
        waitFor(() -> im(V2TIMManager.getFriendshipManager()::getBlackList).stream()
                .anyMatch(f -> f.getUserID().equals("13915000028")));
    }

    @Test
    public void deleteFriendClosesWithDeleteAction() throws Exception {
        Activity more = morePage(app, "13915000030", "13915000031");
        more.findViewById(ViewIds.tvDelete).performClick();
        AppDriver.tapDialogButton(more.getString(com.melmezo.lanma.R.string.sure));
        waitFor(more::isFinishing);
        // The result carries action CODE_DELETE; -1 would mean the extra was missing.
        assertEquals(FriendProfileMoreActivity.CODE_DELETE, shadowOf(more).getResultIntent().getIntExtra("action", -1));
    }

    @Test
    public void remarkSavedFromFriendCardShowsInContactsAndOnTheCardAfterLoggingInAgain() throws Exception {
        app.befriend("13915000032", "13915000033");
        // The card is opened as 13915000033, the user logged in last.
        Activity card = card("13915000032");
        // Taps until the remark screen is queued, since the card may act only once it has loaded.
        waitFor(() -> {
            card.findViewById(com.melmezo.lanma.R.id.vRemarkContair).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        BaseActivity remark = (BaseActivity) AppDriver.next(SettingTagAndSignActivity.class);
        ((EditText) remark.findViewById(ViewIds.editRemark)).setText("Boss 32");
        remark.topBarLayout().tvRightView().performClick();
        waitFor(remark::isFinishing);
        // The save is confirmed by the "保存成功" toast.
        assertTrue(ShadowToast.showedToast("保存成功"));
        // Logging in again means the contacts list and the card below read the remark after a
        // fresh login.
        app.login("13915000033");
        Activity contacts = AppDriver.host(new MyContactFragment());
        waitFor(() -> findText(AppDriver.root(contacts), "Boss 32") != null);
        Activity again = card("13915000032");
        // The card's tvRemark must show the saved remark.
        waitFor(() -> "Boss 32".contentEquals(((TextView) again.findViewById(com.melmezo.lanma.R.id.tvRemark)).getText()));
    }

    @Test
    public void friendTagBecomesImFriendGroup() throws Exception {
        app.befriend("13915000034", "13915000035");
        // The tag screen gets the friend's id in bobData.
        Activity tags = Robolectric.buildActivity(EditTagActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditTagActivity.class).putExtra("bobData", "13915000034")).setup().get();
        RecyclerView list = tags.findViewById(ViewIds.rvTags);
        // The tag list has no adapter until its data has loaded; typing earlier would not be
        // searched.
        waitFor(() -> list.getAdapter() != null);
        ((EditText) tags.findViewById(ViewIds.editSearch)).setText("Family 34");
        // Typing an unknown name offers a "+ " row that creates the tag.
        waitFor(() -> findText(list, "+ Family 34") != null);
        findText(list, "+ Family 34").performClick();
        // The new tag must exist as an IM friend group of the same name.
        waitFor(() -> im((V2TIMValueCallback<List<V2TIMFriendGroup>> c) -> V2TIMManager.getFriendshipManager()
                .getFriendGroups(null, c)).stream().anyMatch(g -> "Family 34".equals(g.getName())));
    }

    /**
     * from asks to befriend to on to's card; then to, logged in, has the contacts tab open and has tapped its new
     * friends entry: the contacts tab.
     */
    static Activity newFriends(AppDriver app, String from, String to) throws Exception {
        // The receiver logs in first so its account exists; then the sender logs in and opens its
        // card.
        app.login(to);
        app.login(from);
        Activity card = card(to);
        // The add button shows only once the card knows the users are not friends yet.
        waitFor(() -> card.findViewById(com.melmezo.lanma.R.id.imageBtnAddContact).isShown());
        card.findViewById(com.melmezo.lanma.R.id.imageBtnAddContact).performClick();
        // The request counts as sent once the dialog shows "发送好友验证成功请等待".
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送好友验证成功请等待") != null);
        // Back as the receiver, who then opens the new-friends entry from its contacts tab.
        app.login(to);
        Activity contacts = AppDriver.host(new MyContactFragment());
        waitFor(() -> findText(AppDriver.root(contacts), "新的联系人") != null);
        AppDriver.clickText(AppDriver.root(contacts), "新的联系人");
        return contacts;
    }

    /** Makes a and b friends in IM (b logged in last), then opens b's more page on a's card. */
    static Activity morePage(AppDriver app, String a, String b) throws Exception {
        // befriend leaves b logged in, so the card opened is a's as seen by b.
        app.befriend(a, b);
        BaseActivity card = (BaseActivity) card(a);
        waitFor(() -> {
            card.topBarLayout().getRightIcon().performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return AppDriver.next(FriendProfileMoreActivity.class);
    }

    /** Searches the phone on the add-friend screen and taps the user found. */
    private static void tapFound(String phone) {
        // A fresh add-friend screen for each search.
        Activity add = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class)).setup().get();
        ((EditText) add.findViewById(ViewIds.editSearch)).setText(phone);
        add.findViewById(ViewIds.tvSearch).performClick();
        RecyclerView users = add.findViewById(ViewIds.rvList);
        // Waits for a first row that is also laid out, since its view holder is clicked below.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().isEmpty()
                && users.findViewHolderForAdapterPosition(0) != null);
        // The new account's default name: 用户 and the phone's last four digits.
        waitFor(() -> findText(users, "用户" + phone.substring(7)) != null);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static Activity card(String chatId) {
        return Robolectric.buildActivity(FriendCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendCardActivity.class).putExtra("chatId", chatId)).setup().get();
    }

    /** Turns a settings switch as a finger does (its listener acts on pressed changes only). */
    private static void flip(Activity screen, int tag) {
        // Each switch sits inside a TagLayout row; getBtnSwitch returns it.
        Switch s = ((TagLayout) screen.findViewById(tag)).getBtnSwitch();
        // Without the pressed state the click would change the switch but not reach its listener.
        s.setPressed(true);
        s.performClick();
    }
}
