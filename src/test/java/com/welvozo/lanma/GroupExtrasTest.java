/*
 * Exercises group features kept in the app's own backend and IM settings: the group QR code,
 * reminder words, tags, join approval, the welcome message and the batch-delete and tourist friend
 * lists. Most tests start a group through startGroup, which befriends two users and goes through
 * the contacts tab's "+" menu to the new group chat, whose chatId is the group id. Records an
 * administrator would enter, such as prices, share addresses and tourist friends, are posted to
 * the backend directly through post or AppDriver.backend. Screens are launched from intents and
 * read through findText, while loaded and waitFor wait for the app's requests and their replies.
 * Switching users always goes through app.login, so the IM calls act as the user logged in last.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.im;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.ChatExtrasTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.GroupInfoActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.GroupApplyManagerActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.GroupJoinMessageSettingActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupChatActivity;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.QRCodeUtil;
import com.welvozo.lanma.batchdelete.BatchDeleteFriendActivity;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.imextension.activity.ApplyJoinGroupActivity;
import com.welvozo.lanma.imextension.activity.GroupCodeActivity;
import com.welvozo.lanma.imextension.activity.GroupReminderWordSettingActivity;
import com.welvozo.lanma.imextension.activity.GroupTagSettingActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.main.TouristFriendListActivity;
import com.welvozo.lanma.san.ScanActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group extras (QR share, reminder words, tags, welcome message) and the friend lists beside them (batch delete, tourists). */
@RunWith(RobolectricTestRunner.class)
public class GroupExtrasTest {
    /**
     * The rule prepares each test; login and befriend switch the acting user.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void groupCodeDecodesBackToTheGroup() throws Exception {
        // Logs in after the share address is configured, so the QR code is built from that
        // address.
        loginWithShareAddress("13916100001");
        String group = startGroup("13916100001", "13916100031");
        // The name passed is the one shown; it joins the first members' names with 、.
        File file = groupCode(group, "13916100001、用户0031"); // named after its first members
        // Reads the saved PNG back as text and parses it as a link: page must be group and id the
        // group's id.
        Uri link = Uri.parse(QRCodeUtil.INSTANCE.parseQRCodeFromImageUri(RuntimeEnvironment.getApplication(), file.getPath()));
        assertEquals("group", link.getQueryParameter("page"));
        assertEquals(group, link.getQueryParameter("id"));
    }

    @Test
    public void reminderWordIsSavedAndShownAgain() throws Exception {
        String group = startGroup("13916100002", "13916100032");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupReminderWordSettingActivity.class).putExtra("group_id", group);
        // The reminder-word screen of the new group, launched again below to read the words back.
        Activity words = launch(intent);
        loaded(); // the add button checks the words and the limit the screen loads
        words.findViewById(R.id.btn_save).performClick();
        // The save button opens a dialog whose confirm button stores the typed word.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reminder_word)).setText("lake");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Waiting for the dialog to close before relaunching.
        waitFor(() -> !dialog.isShowing());
        Activity again = launch(intent);
        waitFor(() -> findText(again.findViewById(R.id.flexbox_tags), "lake") != null);
    }

    @Test
    public void ownerAddsGroupTagFromManageGroup() throws Exception {
        String group = startGroup("13916100003", "13916100033");
        // Manage group's tags row starts the tag screen.
        manage(group).findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.group_tags_bar).performClick();
        Intent intent = started(GroupTagSettingActivity.class);
        Activity tags = launch(intent);
        loaded(); // the add button saves the loaded tags with the new one
        tags.findViewById(R.id.btn_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_tag_name)).setText("chess");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
        // the dialog closes at the tap; the screen shows the tag once the save's reply landed
        waitFor(() -> findText(tags.findViewById(R.id.flexbox_tags), "chess") != null);
        // A fresh tag screen must load the saved tag.
        Activity again = launch(intent);
        waitFor(() -> findText(again.findViewById(R.id.flexbox_tags), "chess") != null);
    }

    @Test
    public void batchDeleteRemovesOnlyTheChosenFriend() throws Exception {
        String me = "13916100010";
        String gone = "13916100011";
        String kept = "13916100012";
        // Each future friend applies to me first; the callback is null, so these calls are not
        // awaited.
        for (String friend : new String[] {gone, kept}) {
            app.login(friend);
            V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(me), null);
        }
        // me then adds both back, waiting for each reply through im.
        app.login(me);
        for (String friend : new String[] {gone, kept}) {
            AppDriver.<V2TIMFriendOperationResult>im(cb ->
                    V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(friend), cb));
        }
        // The price of a batch removal, read by the confirmation dialog.
        post("system/coinCostConfig/add", "{\"batchRemoveFriends\":5}");
        Activity batch = launch(new Intent(RuntimeEnvironment.getApplication(), BatchDeleteFriendActivity.class));
        // Friends are listed by their names: a new account's is 用户 and its phone's last four digits.
        waitFor(() -> findText(root(batch), "用户0011") != null);
        // Selects only 用户0011; 用户0012 stays unselected.
        tapRow(findText(root(batch), "用户0011"));
        ((BaseActivity) batch).topBarLayout().tvRightView().performClick();
        // The confirmation dialog shows once the price has loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "批量删除好友需要消耗") != null);
        AppDriver.tapDialogButton("确认");
        waitFor(batch::isFinishing);
        // Polls the IM friend list until the chosen friend has gone, then checks that exactly the
        // other remains.
        waitFor(() -> !friends().contains(gone));
        assertEquals(List.of(kept), friends());
    }

    @Test
    public void batchDeleteAskedAgainShowsTheCurrentPrice() throws Exception {
        // befriend leaves 13916100040 logged in, so its list shows 用户0041.
        app.befriend("13916100041", "13916100040");
        post("system/coinCostConfig/add", "{\"batchRemoveFriends\":5}");
        Activity batch = launch(new Intent(RuntimeEnvironment.getApplication(), BatchDeleteFriendActivity.class));
        waitFor(() -> findText(root(batch), "用户0041") != null);
        tapRow(findText(root(batch), "用户0041"));
        ((BaseActivity) batch).topBarLayout().tvRightView().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需要消耗5钻石") != null);
        AppDriver.tapDialogButton("取消");
        // The price changes between the two taps with the batch screen still open.
        post("system/coinCostConfig/add", "{\"batchRemoveFriends\":8}");
        ((BaseActivity) batch).topBarLayout().tvRightView().performClick();
        // The second dialog must quote 8, so the price is read again for each request rather than
        // kept from the first.
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需要消耗8钻石") != null);
    }

    @Test
    public void touristFriendListsTheServersFriendsAndOpensTheCard() throws Exception {
        app.login("13916100020");
        // No one came through the user's outside links yet: the list is empty (no other users, not the user itself).
        Activity none = launch(new Intent(RuntimeEnvironment.getApplication(), TouristFriendListActivity.class));
        // Waits for every request and 100 ms of idle time so the empty state is final, not yet
        // unloaded.
        waitFor(AppDriver::requestsDone);
        AppDriver.idle(100);
        // The empty list shows "暂无" and its adapter holds no rows.
        assertTrue(findText(root(none), "暂无") != null);
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) none.findViewById(R.id.rvFriendList)).getAdapter().getItemCount());
        // Adds a tourist friend of type 1 for the logged-in user; a newly launched list shows it.
        post("user/userInfo/extra/tourist/friends/add", "{\"id\":\"13916100021\",\"nickName\":\"Tom Tourist\",\"type\":1}");
        Activity tourists = launch(new Intent(RuntimeEnvironment.getApplication(), TouristFriendListActivity.class));
        waitFor(() -> findText(root(tourists), "Tom Tourist") != null);
        tapRow(findText(root(tourists), "Tom Tourist"));
        // Tapping the tourist opens its card with its id as chatId.
        assertEquals("13916100021", started(FriendCardActivity.class).getStringExtra("chatId"));
    }

    @Test
    public void groupQrPickedFromAlbumAppliesToJoinAGroupThatNeedsApproval() throws Exception {
        String applicant = "13965000002";
        loginWithShareAddress("13965000001");
        // An owner's group with a friend, set so join requests need approval.
        String group = approvalGroup("13965000001", "13965000003");
        File file = groupCode(group, "13965000001、用户0003");
        app.login(applicant);
        // The first item of the home "+" menu starts the scanner for a result.
        HomeActivity home = ChatExtrasTest.plusMenu(0);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // The scanner's album button needs the media permissions before it opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        scanner.findViewById(R.id.ivImage).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(file.getPath());
        // Hands the saved QR file to the picker's result listener, as if the user had picked it
        // from the album.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        // Passes the scanner's result back to home, which then starts the join screen for the
        // decoded group.
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        ApplyJoinGroupActivity apply = next(ApplyJoinGroupActivity.class);
        View join = apply.findViewById(ViewIds.tvJoin);
        // Joining is possible once the screen has loaded the group and shows its name.
        waitFor(() -> join.isEnabled() && findText(root(apply), "13965000001、用户0003") != null);
        join.performClick();
        waitFor(apply::isFinishing);
        // With approval needed, joining ends in the submitted toast instead of membership.
        assertEquals("申请已提交，管理员审核", ShadowToast.getTextOfLatestToast());
        app.login("13965000001");
        // As the owner, the first waiting application is from the applicant.
        List<V2TIMGroupApplication> waiting = AppDriver.<V2TIMGroupApplicationResult>im(cb ->
                V2TIMManager.getGroupManager().getGroupApplicationList(cb)).getGroupApplicationList();
        assertEquals(applicant, waiting.get(0).getFromUser());
        // The group still holds only the owner and the friend.
        assertEquals(2, members(group).size());
    }

    @Test
    public void ownerAgreesAndRefusesJoinApplicationsFromTheGroupChat() throws Exception {
        String owner = "13965000010";
        String group = approvalGroup(owner, "13965000013");
        // Two users ask to join; each waits for approval.
        for (String user : new String[] {"13965000011", "13965000012"}) join(user, group);
        app.login(owner);
        Activity chat = launch(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity.class).putExtra("chatId", group));
        // The group chat shows how many applications wait.
        waitFor(() -> findText(root(chat), "2 条入群申请") != null);
        chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_group_apply_layout).performClick();
        Activity requests = next(GroupApplyManagerActivity.class);
        waitFor(() -> findText(root(requests), "13965000012") != null);
        ((ViewGroup) findText(root(requests), "13965000011").getParent()).getChildAt(1).performClick();
        waitFor(() -> findText(root(requests), "13965000011") == null);
        ((ViewGroup) findText(root(requests), "13965000012").getParent()).getChildAt(2).performClick();
        waitFor(() -> findText(root(requests), "暂无入群申请") != null);
        // The refused user is absent; the agreed one follows the owner and the friend.
        assertEquals(List.of(owner, "13965000013", "13965000011"), members(group));
    }

    @Test
    public void welcomeMessageSavedByOwnerGreetsTheMemberInTheGroupChat() throws Exception {
        String owner = "13921000040";
        String member = "13921000041";
        String group = startGroup(owner, "13921000042");
        manage(group).findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.group_join_message).performClick();
        Activity welcome = next(GroupJoinMessageSettingActivity.class);
        // The settings screen must load the current message before the add button is used.
        loaded();
        welcome.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.group_join_message_add_text).performClick();
        ((EditText) welcome.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.group_join_message_text)).setText("Welcome, potter");
        // Saving closes the screen once the message is stored.
        welcome.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.group_join_message_setting_save).performClick();
        waitFor(welcome::isFinishing);

        // The member joins without approval, which opens the group chat.
        join(member, group);
        Activity chat = next(TUIGroupChatActivity.class);
        // The welcome message must appear among the chat's messages.
        waitFor(() -> findText(chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_layout), "Welcome, potter") != null);
    }

    /** The group's "群管理" screen, opened from its profile by the owner. */
    private static Activity manage(String group) throws Exception {
        // Opens the group's profile and takes GroupsTest's route from it to the manage screen.
        return GroupsTest.manage(launch(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("group_id", group)));
    }

    /** Waits until the app's requests are answered and their replies have run. */
    private static void loaded() {
        // Requests done alone is not enough: the 100 ms idle lets their replies update the screen.
        waitFor(AppDriver::requestsDone);
        AppDriver.idle(100);
    }

    /** Logs in once the administrator's config gives the share address (its downloadUrl), which the app reads at each login. */
    private void loginWithShareAddress(String phone) throws Exception {
        // Stores downloadUrl as the share address; paymentShow is sent empty.
        AppDriver.backend("", "system/baseConfig/add", "{\"paymentShow\":\"\",\"downloadUrl\":\"https://lanma.example/share\"}");
        app.login(phone);
        // The login copies the address into qr_share_url, which the group code reads.
        waitFor(() -> AppSPUtils.getInstance().getString("qr_share_url", "").equals("https://lanma.example/share"));
    }

    /** The QR image GroupCodeActivity shows for the group, saved as a file. */
    private static File groupCode(String group, String name) throws Exception {
        Activity code = launch(new Intent(RuntimeEnvironment.getApplication(), GroupCodeActivity.class)
                .putExtra("groupId", group).putExtra("groupName", name));
        // The screen shows the name it was given.
        assertEquals(name, findText(root(code), name).getText().toString());
        // The QR image is the bitmap shown in ivCode.
        Bitmap shown = ((BitmapDrawable) ((ImageView) code.findViewById(ViewIds.ivCode)).getDrawable()).getBitmap();
        File file = new File(code.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder reads back the same pixels; each call overwrites
            // group.png in the cache directory.
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The owner's group with a new friend, whose applicants wait for approval (nothing in the app sets this: the IM call does). */
    private String approvalGroup(String owner, String friend) throws Exception {
        String group = startGroup(owner, friend);
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(group);
        // V2TIM_GROUP_ADD_AUTH makes each join wait for approval.
        info.setGroupAddOpt(V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH);
        // A one-element array lets the callback set a flag the lambda below polls; on error the
        // flag stays false.
        boolean[] set = new boolean[1];
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override public void onSuccess() { set[0] = true; }
            @Override public void onError(int code, String desc) { }
        });
        waitFor(() -> set[0]);
        return group;
    }

    private static List<String> members(String group) {
        List<String> ids = new ArrayList<>();
        // Filter 0 and sequence 0 request the members as the IM returns them, in the order the
        // assertions compare.
        for (V2TIMGroupMemberFullInfo m : AppDriver.<V2TIMGroupMemberInfoResult>im(cb -> V2TIMManager.getGroupManager()
                .getGroupMemberList(group, 0, 0, cb)).getMemberInfoList()) {
            ids.add(m.getUserID());
        }
        return ids;
    }

    private static List<String> friends() {
        List<String> ids = new ArrayList<>();
        // The logged-in user's friends' ids, in the order the IM returns them.
        for (V2TIMFriendInfo f : AppDriver.<List<V2TIMFriendInfo>>im(cb -> V2TIMManager.getFriendshipManager().getFriendList(cb))) {
            ids.add(f.getUserID());
        }
        return ids;
    }

    /** The user's group with a new friend, started from the contacts tab's "+" menu, up to its chat opening: its id. */
    private String startGroup(String me, String friend) throws Exception {
        // befriend leaves me logged in last, so the "+" menu is used as me.
        app.befriend(friend, me);
        // The second item of the "+" menu starts the start-group screen.
        ChatExtrasTest.plusMenu(1);
        Activity start = next(StartGroupChatActivity.class);
        waitFor(() -> findText(root(start), GroupsTest.name(friend)) != null);
        ((View) findText(root(start), GroupsTest.name(friend)).getParent()).performClick();
        findText(root(start), "确定").performClick();
        // The new group chat's chatId is the group id.
        return started(TUIGroupChatActivity.class).getStringExtra("chatId");
    }

    /** The user joins, or asks to join, the group on its join screen. */
    private void join(String user, String group) throws Exception {
        app.login(user);
        // The join screen takes the group id in bobData.
        Activity apply = launch(new Intent(RuntimeEnvironment.getApplication(), ApplyJoinGroupActivity.class).putExtra("bobData", group));
        View join = apply.findViewById(ViewIds.tvJoin);
        // The join button is enabled only once the group has loaded.
        waitFor(join::isEnabled);
        join.performClick();
        waitFor(apply::isFinishing);
    }

    /** Posts a record straight to the backend stand-in as the logged-in user. */
    private static void post(String path, String json) {
        // The backend's reply must report code 200, or the test fails here instead of later.
        assertTrue(AppDriver.backend(path, json).contains("\"code\":200"));
    }
}
