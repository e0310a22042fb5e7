/*
 * Robolectric tests that drive the app's group screens and message box against the IM SDK and a
 * backend through AppDriver. Each test logs in phone-number users and prepares state with IM SDK
 * calls or backend endpoints. It then taps through the activities and checks the result by
 * querying the IM SDK or backend again. Login order matters, because the SDK and backend calls in
 * between act as whichever account logged in last. Helpers at the bottom create groups, join
 * users, fund payers, type pay passwords, open the group management screen and count members.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.AppDriver.im;
import static com.welvozo.lanma.ChatExtrasTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.GroupInfoActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GroupInviteMessageHolder;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.GroupListActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.ManageGroupActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.SetGroupManagerActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupChatActivity;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.MySendMessageUtil;
import com.welvozo.lanma.imextension.activity.ApplyJoinGroupActivity;
import com.welvozo.lanma.imextension.activity.MessageBoxActivity;
import com.welvozo.lanma.imextension.activity.NewGroupMemberActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.main.MyConversationFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Groups (start, join by invite, manage from the profile, members, my groups) and the message box. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Shared by every test; its login switches the signed-in account, which is why several tests
     * log the owner back in after a helper has logged in someone else.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void groupStartedFromContactsMenuHoldsThePickedFriendWhomTheOwnerMayMute() throws Exception {
        String me = "13916000048";
        String friend = "13916000049";
        app.login(friend);
        // The friend sends a request to me first, then me adds the friend back below, so each side
        // has asked to add the other before the group picker lists them.
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(me), null);
        app.login(me);
        AppDriver.<V2TIMFriendOperationResult>im(cb ->
                V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(friend), cb));
        // The plus-menu entry chosen here has to lead to StartGroupChatActivity, because next()
        // expects that screen to be the one started.
        ChatExtrasTest.plusMenu(1);
        StartGroupChatActivity start = next(StartGroupChatActivity.class);
        waitFor(() -> findText(root(start), name(friend)) != null);
        ((View) findText(root(start), name(friend)).getParent()).performClick();
        findText(root(start), "确定").performClick();
        String group = started(TUIGroupChatActivity.class).getStringExtra("chatId");
        // Two members: the owner who started the group and the single picked friend.
        assertEquals(2, members(group));

        // The menu asks for a public group (type 1), whose members can be muted.
        ManageGroupActivity manage = manage(launch(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("group_id", group)));
        manage.findViewById(R.id.group_manage_add_mute_member).performClick();
        // Robolectric only records startActivityForResult, so the test launches the recorded
        // intent itself and later hands the picker's result code and intent back with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(manage).getNextStartedActivityForResult();
        Activity picker = launch(pick.intent);
        waitFor(() -> findText(root(picker), name(friend)) != null);
        ((View) findText(root(picker), name(friend)).getParent()).performClick();
        findText(root(picker), "确定").performClick();
        shadowOf(manage).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picks the one-day mute length in the dialog; the wait below passes once the SDK reports
        // a nonzero mute end for the friend.
        AppDriver.tapDialogButton("1天");
        waitFor(() -> AppDriver.<List<V2TIMGroupMemberFullInfo>>im(cb -> V2TIMManager.getGroupManager()
                .getGroupMembersInfo(group, Collections.singletonList(friend), cb)).get(0).getMuteUntil() > 0);
    }

    @Test
    public void groupInviteInChatJoinsTheOpenGroupAndOpensItsChat() throws Exception {
        String owner = "13916000040";
        app.login(owner);
        String group = createGroup("Work", "Hikers");
        // A group_invite custom message sent from the owner to the invitee as a one-to-one
        // message; the chat renders it with GroupInviteMessageHolder.
        MySendMessageUtil.INSTANCE.sendCustomMessage("{\"businessID\":\"group_invite\",\"groupId\":\"" + group
                + "\",\"groupName\":\"Hikers\",\"inviteId\":\"" + owner + "\"}", "13916000041", V2TIMConversation.V2TIM_C2C, "invite");
        // Gives the send time to finish before the account switch below.
        AppDriver.idle(200);
        app.login("13916000041");
        TUIC2CChatActivity chat = ChatExtrasTest.openChat(owner);
        RecyclerView list = chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_layout);
        // Waits for exactly one message, so child 0 is the invite holder that the cast expects.
        waitFor(() -> list.getChildCount() == 1);
        ((GroupInviteMessageHolder) list.getChildViewHolder(list.getChildAt(0))).msgContentFrame.performClick();

        ApplyJoinGroupActivity apply = next(ApplyJoinGroupActivity.class);
        View join = apply.findViewById(ViewIds.tvJoin);
        // The join button is tapped only once it is enabled and the group name has loaded.
        waitFor(() -> join.isEnabled() && findText(root(apply), "Hikers") != null);
        join.performClick();
        // The backend lets the user into a group that needs no approval, and the app opens its chat.
        assertEquals(group, started(TUIGroupChatActivity.class).getStringExtra("chatId"));
        // Owner plus the invitee who just joined.
        assertEquals(2, members(group));
    }

    @Test
    public void ownerMutesAllFromManageGroupOpenedOnGroupProfile() throws Exception {
        app.login("13916000042");
        String group = createGroup("Work", "Quiet club");
        Activity chat = launch(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity.class).putExtra("chatId", group));
        // Clicking before a listener is attached would do nothing, so the test waits for the title
        // bar's right group to get one.
        waitFor(() -> find(root(chat), TitleBarLayout.class).getRightGroup().hasOnClickListeners());
        find(root(chat), TitleBarLayout.class).getRightGroup().performClick();
        ManageGroupActivity manage = manage(next(GroupInfoActivity.class));
        // The mute-all row is a container, so the switch is found by type inside it.
        SwitchCompat muteAll = find(manage.findViewById(R.id.group_manage_mute_all), SwitchCompat.class);
        waitFor(muteAll::isEnabled);
        muteAll.performClick();
        waitFor(() -> AppDriver.<List<V2TIMGroupInfoResult>>im(cb -> V2TIMManager.getGroupManager()
                .getGroupsInfo(Collections.singletonList(group), cb)).get(0).getGroupInfo().isAllMuted());
    }

    @Test
    public void ownerMakesMemberAdminFromManageGroup() throws Exception {
        String member = "13916000051";
        app.login("13916000050");
        String group = createGroup("Public", "Chess");
        join(member, group);
        // join() left the member signed in; the owner has to be current again to reach group
        // management.
        app.login("13916000050");
        Activity profile = launch(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("group_id", group));
        manage(profile).findViewById(R.id.group_manage_set_manager).performClick();

        SetGroupManagerActivity admins = next(SetGroupManagerActivity.class);
        findText(root(admins), "添加管理员").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(admins).getNextStartedActivityForResult();
        Activity members = launch(pick.intent);
        waitFor(() -> findText(root(members), name(member)) != null);
        ((View) findText(root(members), name(member)).getParent()).performClick();
        findText(root(members), "确定").performClick();
        shadowOf(admins).receiveResult(pick.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        // The picked member shows up in the admin list only after the result is handled; the SDK
        // role is checked after that.
        waitFor(() -> findText(root(admins), name(member)) != null);
        List<V2TIMGroupMemberFullInfo> info = im(cb -> V2TIMManager.getGroupManager()
                .getGroupMembersInfo(group, Collections.singletonList(member), cb));
        assertEquals(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN, info.get(0).getRole());
    }

    @Test
    public void ownerRemovesMemberFromMemberList() throws Exception {
        String member = "13916000044";
        app.login("13916000043");
        String group = createGroup("Work", "Book club");
        join(member, group);
        app.login("13916000043");
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), NewGroupMemberActivity.class).putExtra("groupId", group));
        waitFor(() -> findText(root(list), name(member)) != null);
        // The top bar's right view is tapped once before the row is picked and again after it; the
        // member count then drops to the owner alone.
        View delete = ((BaseActivity) list).topBarLayout().tvRightView();
        delete.performClick();
        tapRow(findText(root(list), name(member)));
        delete.performClick();
        waitFor(() -> members(group) == 1);
        waitFor(() -> findText(root(list), name(member)) == null);
    }

    @Test
    public void myGroupsListOpensTheGroupChat() throws Exception {
        app.login("13916000045");
        String group = createGroup("Work", "Runners");
        Activity groups = launch(new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        // The list of groups the user created; the tap goes to the row holding the group name.
        RecyclerView mine = groups.findViewById(R.id.rv_my_created);
        waitFor(() -> findText(mine, "Runners") != null);
        tapRow(findText(mine, "Runners"));
        assertEquals(group, started(TUIGroupChatActivity.class).getStringExtra("chatId"));
    }

    @Test
    public void groupReminderShowsInMessageBoxOpenedFromChats() throws Exception {
        String me = "13916000046";
        app.login(me);
        // What the server's "groupReminder" account sends when a group message holds one of the user's reminder words.
        V2TIMManager.getInstance().login("groupReminder", "sig", null);
        MySendMessageUtil.INSTANCE.sendCustomMessage("{\"GroupId\":\"@TGS#1\",\"MsgId\":\"m1\",\"Text\":\"meet at the lake\","
                + "\"Word\":\"lake\",\"UserNick\":\"Ann\",\"FromUserId\":\"13916000047\"}", me, V2TIMConversation.V2TIM_C2C, "reminder");
        // Lets the send finish before me logs back in to receive it.
        AppDriver.idle(200);
        app.login(me);
        // The conversation fragment is hosted on its own, so its message box entry can be clicked
        // without the home screen.
        Activity chats = AppDriver.host(new MyConversationFragment());
        chats.findViewById(com.melmezo.lanma.R.id.flMessageBox).performClick();
        MessageBoxActivity box = next(MessageBoxActivity.class);
        waitFor(() -> findText(root(box), "meet at the lake") != null);
    }

    @Test
    public void ownerOpensTheMemberGroupWithDiamondsAndARenewalShortOfThemIsRefused() throws Exception {
        // 30 diamonds against a monthly price of 20: opening leaves 10, which is too few for a
        // second month.
        payer("13916000052", 30);
        AppDriver.backend("system/coinCostConfig/add", "{\"superGroupPrice\":20}"); // the administrator's monthly price
        String group = createGroup("Work", "Climbers");
        ManageGroupActivity manage = manage(launch(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("group_id", group)));
        manage.findViewById(R.id.group_upgrade_super).performClick();
        ShadowActivity.IntentForResult open = shadowOf(manage).getNextStartedActivityForResult();
        Activity renew = launch(open.intent);
        TextView action = renew.findViewById(R.id.tvMemberGroupAction);
        // "20/月" is the price per month; the action reads "开通" (open) until the group has a term,
        // and "续费" (renew) after.
        waitFor(() -> findText(root(renew), "20/月") != null && "开通".contentEquals(action.getText()));
        action.performClick();
        pay("135790");
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        // Expected expiry is today plus one calendar month as yyyy-MM-dd, matched as a prefix
        // because the shown value may carry more after the date.
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(month.getTime());
        TextView expiry = renew.findViewById(R.id.tvMemberGroupExpireValue);
        waitFor(() -> expiry.getText().toString().startsWith(until) && "续费".contentEquals(action.getText()));
        // Hands RESULT_OK back to the management screen, which then shows "到期时间：" (expiry time)
        // with the same value as the renewal screen.
        shadowOf(manage).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitFor(() -> findText(root(manage), "到期时间：" + expiry.getText()) != null);
        // 10 diamonds left, short of another month's 20: refused, and the term stays.
        action.performClick();
        pay("135790");
        // "钻石不足" means not enough diamonds; the expiry and the 10 left stay unchanged.
        waitFor(() -> AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石不足") != null);
        assertTrue(expiry.getText().toString().startsWith(until));
        assertTrue(AppDriver.backend("user/userInfo/getAppUserInfo", "{}").contains("\"gold\":\"10\""));
    }

    @Test
    public void ownerRenewsTheCommunityForItsPriceAndItRunsATermLonger() throws Exception {
        // 40 diamonds, so one renewal at 15 leaves 25.
        payer("13916000053", 40);
        // The platform made the community, with a 30-day term renewed for 15 diamonds.
        String community = AppDriver.<String>im(cb -> V2TIMManager.getInstance().createGroup("Community", "@TGS#_hills", "Hill walkers", cb));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        // Milliseconds are dropped before adding 20 days, so the seconds-only format round-trips
        // to the same instant. The term set below started 10 days ago and ends 20 days from now.
        long end = System.currentTimeMillis() / 1000 * 1000 + 20 * 86400_000L;
        AppDriver.backend("user/user/group/community/valid/time/add", "{\"groupId\":\"" + community + "\",\"billingType\":1,"
                + "\"renewPrice\":15,\"startTime\":\"" + time.format(new Date(end - 30 * 86400_000L)) + "\",\"expireTime\":\"" + time.format(new Date(end)) + "\"}");
        ManageGroupActivity manage = manage(launch(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("group_id", community)));
        // The current expiry has to be on screen before "有效期" (validity) is tapped.
        waitFor(() -> findText(root(manage), time.format(new Date(end))) != null);
        AppDriver.clickText(root(manage), "有效期");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && AppDriver.findText(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "确定花费15续费该社区吗？") != null);
        AppDriver.tapDialogButton("续费");
        pay("135790");
        // A renewal moves the end 30 days past the old one, not 30 days from now.
        waitFor(() -> findText(root(manage), time.format(new Date(end + 30 * 86400_000L))) != null);
        assertTrue(AppDriver.backend("user/userInfo/getAppUserInfo", "{}").contains("\"gold\":\"25\""));
    }

    /** A user who set the pay password 135790 in 支付设置 (the me tab, shown again, reads the user back) and holds these diamonds, an administrator's credit. */
    private void payer(String phone, int gold) throws Exception {
        app.login(phone);
        AppDriver.setPayPassword("135790");
        // Showing the me tab on a fresh home screen reads the user back, and the wait lets those
        // requests finish before gold is overwritten.
        AppDriver.meTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        waitFor(AppDriver::requestsDone);
        AppDriver.backend("user/userInfo/updateUserInfo", "{\"gold\":\"" + gold + "\"}");
    }

    /** Types the pay password into the app's password dialog. */
    private static void pay(String pwd) {
        // Only fills the password field of the latest dialog once it exists; no button is pressed
        // here.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.melmezo.lanma.R.id.editPwd) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(com.melmezo.lanma.R.id.editPwd)).setText(pwd);
    }

    /** The group profile's "群管理", as the owner sees it. */
    static ManageGroupActivity manage(Activity profile) throws Exception {
        // "群管理" (group management) appears on the profile only after it loads, hence the wait
        // before the click.
        waitFor(() -> findText(root(profile), "群管理") != null);
        findText(root(profile), "群管理").performClick();
        return next(ManageGroupActivity.class);
    }

    private static String createGroup(String type, String name) {
        // No group ID is passed, so the ID the callback returns is what the tests use afterwards.
        return AppDriver.<String>im(cb -> V2TIMManager.getInstance().createGroup(type, null, name, cb));
    }

    /** The user joins the group on its join screen, up to its chat opening. */
    private void join(String user, String group) throws Exception {
        app.login(user);
        // The join screen reads the group ID from the "bobData" extra.
        Activity apply = launch(new Intent(RuntimeEnvironment.getApplication(), ApplyJoinGroupActivity.class).putExtra("bobData", group));
        View join = apply.findViewById(ViewIds.tvJoin);
        waitFor(join::isEnabled);
        join.performClick();
        // Blocks until the group chat opens, which is the sign that the join went through.
        started(TUIGroupChatActivity.class);
    }

    /** A new account's name, as lists show it: 用户 and the phone's last four digits. */
    static String name(String phone) {
        // Takes the characters from index 7 on, so an 11-digit phone gives its last four digits:
        // "13916000049" becomes "用户0049".
        return "用户" + phone.substring(7);
    }

    private static int members(String group) {
        // Filter 0 and sequence 0 ask for the first page of the member list, and only that page is
        // counted.
        return AppDriver.<V2TIMGroupMemberInfoResult>im(cb -> V2TIMManager.getGroupManager()
                .getGroupMemberList(group, 0, 0, cb)).getMemberInfoList().size();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in tree order: the root itself counts, and the first match wins.
        if (type.isInstance(root)) return type.cast(root);
        // A view that is not a ViewGroup has no children, so the loop is skipped and the result is
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
