package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.ChatExtrasTest.im;
import static com.welvozo.lanma.ChatExtrasTest.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.GroupInfoActivity;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.QRCodeUtil;
import com.welvozo.lanma.batchdelete.BatchDeleteFriendActivity;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.imextension.activity.GroupCodeActivity;
import com.welvozo.lanma.imextension.activity.GroupReminderWordSettingActivity;
import com.welvozo.lanma.imextension.activity.GroupTagSettingActivity;
import com.welvozo.lanma.main.TouristFriendListActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 16: the group extras (QR share, reminder words, tags) and the friend lists beside them (batch delete, tourists). */
@RunWith(RobolectricTestRunner.class)
public class GroupExtrasTest {
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void groupCodeDecodesBackToTheGroup() throws Exception {
        app.login("13916100001");
        String group = createGroup("Hikers");
        // The share address the server's config gives (applyBaseConfig keeps its downloadUrl).
        AppSPUtils.getInstance().put("qr_share_url", "https://lanma.example/share", false);
        Activity code = launch(new Intent(RuntimeEnvironment.getApplication(), GroupCodeActivity.class)
                .putExtra("groupId", group).putExtra("groupName", "Hikers"));
        assertEquals("Hikers", findText(root(code), "Hikers").getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) code.findViewById(ViewIds.ivCode)).getDrawable()).getBitmap();
        File file = new File(code.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri link = Uri.parse(QRCodeUtil.INSTANCE.parseQRCodeFromImageUri(code, file.getPath()));
        assertEquals("group", link.getQueryParameter("page"));
        assertEquals(group, link.getQueryParameter("id"));
    }

    @Test
    public void reminderWordIsSavedAndShownAgain() throws Exception {
        app.login("13916100002");
        String group = createGroup("Lake club");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupReminderWordSettingActivity.class).putExtra("group_id", group);
        Activity words = launch(intent);
        AppDriver.idle(500);
        words.findViewById(R.id.btn_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reminder_word)).setText("lake");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
        Activity again = launch(intent);
        waitFor(() -> findText(again.findViewById(R.id.flexbox_tags), "lake") != null);
    }

    @Test
    public void ownerAddsGroupTagFromManageGroup() throws Exception {
        app.login("13916100003");
        String group = createGroup("Chess");
        Activity profile = launch(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("group_id", group));
        waitFor(() -> findText(root(profile), "群管理") != null);
        findText(root(profile), "群管理").performClick();
        Activity manage = next(com.tencent.qcloud.tuikit.tuicontact.classicui.pages.ManageGroupActivity.class);
        manage.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.group_tags_bar).performClick();
        Intent intent = started(GroupTagSettingActivity.class);
        Activity tags = launch(intent);
        AppDriver.idle(500);
        tags.findViewById(R.id.btn_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_tag_name)).setText("chess");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
        Activity again = launch(intent);
        waitFor(() -> findText(again.findViewById(R.id.flexbox_tags), "chess") != null);
    }

    @Test
    public void batchDeleteRemovesOnlyTheChosenFriend() throws Exception {
        String me = "13916100010";
        String gone = "13916100011";
        String kept = "13916100012";
        for (String friend : new String[] {gone, kept}) {
            app.login(friend);
            V2TIMUserFullInfo self = new V2TIMUserFullInfo();
            self.setNickname("Nick " + friend);
            V2TIMManager.getInstance().setSelfInfo(self, null);
            V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(me), null);
        }
        app.login(me);
        for (String friend : new String[] {gone, kept}) {
            ChatExtrasTest.<V2TIMFriendOperationResult>im(cb ->
                    V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(friend), cb));
        }
        post("system/coinCostConfig/add", "{\"batchRemoveFriends\":5}");
        Activity batch = launch(new Intent(RuntimeEnvironment.getApplication(), BatchDeleteFriendActivity.class));
        waitFor(() -> findText(root(batch), "Nick " + gone) != null);
        tapRow(findText(root(batch), "Nick " + gone));
        ((BaseActivity) batch).topBarLayout().tvRightView().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "批量删除好友需要消耗") != null);
        AppDriver.tapDialogButton("确认");
        waitFor(batch::isFinishing);
        waitFor(() -> !friends().contains(gone));
        assertEquals(List.of(kept), friends());
    }

    @Test
    public void touristFriendListsTheServersFriendsAndOpensTheCard() throws Exception {
        app.login("13916100020");
        post("user/userInfo/extra/tourist/friends/add", "{\"id\":\"13916100021\",\"nickName\":\"Tom Tourist\",\"type\":1}");
        Activity tourists = launch(new Intent(RuntimeEnvironment.getApplication(), TouristFriendListActivity.class));
        waitFor(() -> findText(root(tourists), "Tom Tourist") != null);
        tapRow(findText(root(tourists), "Tom Tourist"));
        assertEquals("13916100021", started(FriendCardActivity.class).getStringExtra("chatId"));
    }

    private static List<String> friends() {
        List<String> ids = new ArrayList<>();
        for (V2TIMFriendInfo f : ChatExtrasTest.<List<V2TIMFriendInfo>>im(cb -> V2TIMManager.getFriendshipManager().getFriendList(cb))) {
            ids.add(f.getUserID());
        }
        return ids;
    }

    private static String createGroup(String name) {
        return ChatExtrasTest.<String>im(cb -> V2TIMManager.getInstance().createGroup("Work", null, name, cb));
    }

    /** Posts a record straight to the backend stand-in as the logged-in user. */
    private static void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + path)
                .header("Authorization", AppSPUtils.getInstance().getString("userToken", ""))
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            assertEquals(true, r.body().string().contains("\"code\":200"));
        }
    }
}
