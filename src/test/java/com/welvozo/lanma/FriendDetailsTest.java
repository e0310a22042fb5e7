/*
 * Drives the friend card and the screens behind it under Robolectric, then checks what they saved
 * through the IM SDK or over HTTP. Each test first makes two users friends through the AppDriver
 * rule and opens the first user's FriendCardActivity with card(). editor() taps the card's remark
 * area until the card starts an intent flagged isFriend, which tests launch, sometimes twice, to
 * read saved values back. Screens started by another are taken from the application's
 * started-activity queue with AppDriver.next or started, and waitFor polls each condition because
 * the app's requests answer later.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.im;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.friend.FriendProfileMoreActivity;
import com.welvozo.lanma.friendgroup.ComplaintTypeActivity;
import com.welvozo.lanma.imextension.activity.ShareGroupsActivity;
import com.welvozo.lanma.other.activity.ComplaintActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friend's description, phone and picture, and the groups in common; reporting the friend (the types are an administrator's). */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailsTest {
    /**
     * The rule prepares each test; its login and befriend methods change which user the following
     * calls act as.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void descriptionAndPhoneShowAfterReopening() throws Exception {
        app.befriend("13915200001", "13915200002");
        // The same intent is launched again below, so the second screen must load the values from
        // where the first one saved them.
        Intent editor = editor(card("13915200001"));
        BaseActivity edit = (BaseActivity) AppDriver.launch(editor);
        // The remark field fills only once the editor has loaded the friend, so the typed phone
        // and description go in after that load, not before it.
        waitFor(() -> ((EditText) edit.findViewById(ViewIds.editRemark)).length() > 0);
        ((EditText) edit.findViewById(ViewIds.editPhone)).setText("021-5550001");
        ((EditText) edit.findViewById(ViewIds.editSeckill)).setText("Met at the expo");
        // The top bar's right text is the save action; the screen finishes once saving is done,
        // which isFinishing reports.
        edit.topBarLayout().tvRightView().performClick();
        waitFor(edit::isFinishing);

        // A fresh editor built from the same intent: both fields must show the saved text.
        Activity again = AppDriver.launch(editor);
        waitFor(() -> "021-5550001".equals(((EditText) again.findViewById(ViewIds.editPhone)).getText().toString()));
        waitFor(() -> "Met at the expo".equals(((EditText) again.findViewById(ViewIds.editSeckill)).getText().toString()));
    }

    @Test
    public void groupsInCommonListSharedGroup() throws Exception {
        app.befriend("13915200003", "13915200004");
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupType("Work");
        info.setGroupName("Anglers 04");
        V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
        member.setUserID("13915200003");
        // The logged-in user creates the group with the friend as its member; im blocks until the
        // callback gives the new group's id.
        im((V2TIMValueCallback<String> c) -> V2TIMManager.getGroupManager().createGroup(info, List.of(member), c));
        BaseActivity card = (BaseActivity) card("13915200003");
        // The right icon is tapped again until a start is queued, since the card may not act
        // before it has loaded; peek leaves the intent for next to take.
        waitFor(() -> {
            card.topBarLayout().getRightIcon().performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity more = AppDriver.next(FriendProfileMoreActivity.class);
        // The more page's shared-group count, one group here.
        waitFor(() -> findText(root(more), "1个") != null);
        more.findViewById(ViewIds.tagShareGroup).performClick();
        Activity shared = AppDriver.next(ShareGroupsActivity.class);
        waitFor(() -> findText(root(shared), "Anglers 04") != null);
    }

    @Test
    public void reportOffersTheAdministratorsTypesThenTheComplaint() throws Exception {
        app.befriend("13915200005", "13915200006");
        // Adds a complaint type under dictType user_complaint, which the type screen lists.
        AppDriver.backend("system/dict/data/add", "{\"dictType\":\"user_complaint\",\"dictLabel\":\"Scam 05\"}"); // an administrator's types
        BaseActivity card = (BaseActivity) card("13915200005");
        waitFor(() -> {
            card.topBarLayout().getRightIcon().performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity more = AppDriver.next(FriendProfileMoreActivity.class);
        more.findViewById(ViewIds.tagComplaint).performClick();
        // started only reads the queued intent; the type screen is launched from it separately.
        Intent pick = AppDriver.started(ComplaintTypeActivity.class);
        Activity types = AppDriver.launch(pick);
        waitFor(() -> findText(root(types), "Scam 05") != null);
        ChatExtrasTest.tapRow(findText(root(types), "Scam 05"));
        // The two screens were built apart, so the type screen's result is handed to the more page
        // by hand, as a returning result would be.
        shadowOf(more).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        Intent complaint = AppDriver.started(ComplaintActivity.class);
        // The complaint screen gets the picked type as its reason and the friend's id as chatId.
        assertEquals("Scam 05", complaint.getStringExtra("complainReason"));
        assertEquals("13915200005", complaint.getStringExtra("chatId"));
    }

    @Test
    public void pictureSavedOnFriendInIm() throws Exception {
        app.befriend("13963000003", "13963000004");
        BaseActivity edit = (BaseActivity) AppDriver.launch(editor(card("13963000003")));
        waitFor(() -> ((EditText) edit.findViewById(ViewIds.editRemark)).length() > 0);
        // Adds the image file to the editor's picture list and keeps the file to compare with what
        // is served.
        File picture = MomentsTest.pick(edit.findViewById(ViewIds.rvPicture), "friend63.png");
        edit.topBarLayout().tvRightView().performClick();
        waitFor(edit::isFinishing);

        V2TIMFriendInfo friend = im((V2TIMValueCallback<List<V2TIMFriendInfoResult>> c) -> V2TIMManager.getFriendshipManager()
                .getFriendsInfo(List.of("13963000003"), c)).get(0).getFriendInfo();
        // The friend's DescImg custom field holds the uploaded picture's address as UTF-8 bytes.
        String url = new String(friend.getFriendCustomInfo().get("DescImg"), StandardCharsets.UTF_8);
        // Downloads that address; the served bytes must equal the picked file's bytes exactly.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.body().bytes());
        }
    }

    private static Activity card(String chatId) {
        // Runs the card through its setup for the given chat id and returns it, so its requests
        // start at once.
        return Robolectric.buildActivity(FriendCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendCardActivity.class).putExtra("chatId", chatId)).setup().get();
    }

    /** The card's remark editor, which the card hands the friend state once it has loaded it. */
    private static Intent editor(Activity card) {
        // A holder the polling lambda can set. getNextStartedActivity removes each intent it
        // returns, so starts without isFriend are dropped and the remark area is tapped again
        // until the editor's intent is queued.
        AtomicReference<Intent> editor = new AtomicReference<>();
        waitFor(() -> {
            card.findViewById(com.melmezo.lanma.R.id.vRemarkContair).performClick();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getBooleanExtra("isFriend", false)) editor.set(i);
            return editor.get() != null;
        });
        return editor.get();
    }
}
