package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tuicore.TUICore;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.buinessgroup.*;
import com.welvozo.lanma.find.BuinessGroupFragment;
import com.welvozo.lanma.friendgroup.BusinessActivity;
import com.welvozo.lanma.imextension.activity.ChooseContactActivity;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: circles, as a member sees them. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void createdCircleShowsInMyCircles() throws Exception {
        app.login("13914000001");
        circle("{'price':'5','balance':'20'}"); // what the server answers the create render with
        Activity mine = Robolectric.buildActivity(MyBuinessGroupActivity.class).setup().get();
        mine.findViewById(ViewIds.btnCreateGroup).performClick();
        Activity create = next(CreateBusinessGroupActivity.class);
        ((EditText) create.findViewById(ViewIds.editTitle)).setText("Circle Fourteen");
        ((EditText) create.findViewById(ViewIds.editDesc)).setText("about circles");
        create.findViewById(ViewIds.tvSure).performClick();
        assertTrue(dialogSays("确认花费5个钻石创建此圈子"));
        sure();
        waitFor(create::isFinishing);

        RecyclerView again = Robolectric.buildActivity(MyBuinessGroupActivity.class).setup().get().findViewById(ViewIds.rvList);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        again.scrollToPosition(1); // below the render's record
        shows(again, "Circle Fourteen");
    }

    @Test
    public void circleNameOnAFindTabPostOpensItsDetail() throws Exception {
        app.login("13914000002");
        String id = circle("{'name':'Tea Circle 14','introduce':'green tea','status':1}");
        call("POST", "user/userCirclePosting/publish", "{'circleId':" + id + ",'circleName':'Tea Circle 14','content':'hello tea','userCommentName':'','userNickName':'Poster 14'}");

        RecyclerView hall = AppDriver.host(new BuinessGroupFragment()).findViewById(R.id.rvList);
        waitFor(() -> hall.getAdapter().getItemCount() > 0);
        hall.scrollToPosition(hall.getAdapter().getItemCount() - 1); // the newest post is last
        shows(hall, "Tea Circle 14");
        findText(hall, "Tea Circle 14").performClick();
        BusinessActivity detail = next(BusinessActivity.class);
        waitFor(() -> "加入圈子".equals(status(detail)));
        assertEquals("Tea Circle 14", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("green tea", ((TextView) detail.findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void joiningAFreeCircleSendsTheApplication() throws Exception {
        app.login("13914000003");
        String id = circle("{'name':'Free Circle 14','status':1}");
        render(id, "0");
        BusinessActivity detail = open(id, "加入圈子");
        detail.findViewById(R.id.tvStatus).performClick();

        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject applied = applications(id).get(1).getAsJsonObject();
        assertEquals("", applied.get("payPassword").getAsString());
        assertEquals(0, applied.get("expectedFollowPrice").getAsInt());
    }

    @Test
    public void joiningAPaidCircleAsksForAPayPasswordFirst() throws Exception {
        app.login("13914000004");
        String id = circle("{'name':'Paid Circle 14','status':1}");
        render(id, "10");
        BusinessActivity detail = open(id, "加入圈子");
        detail.findViewById(R.id.tvStatus).performClick();

        waitFor(() -> dialogSays("需支付 10 个钻石"));
        AppDriver.tapDialogButton("确认");
        waitFor(() -> dialogSays("您还未设置支付密码"));
        AppDriver.tapDialogButton("去设置");
        assertEquals(1, AppDriver.started(com.welvozo.lanma.wallet.SetPayPwdActivity.class).getIntExtra("passwordType", 0));
        assertEquals(1, applications(id).size()); // nothing sent without the password
    }

    @Test
    public void leavingACircleTellsListenersAndCloses() throws Exception {
        app.login("13914000005");
        String id = circle("{'name':'Left Circle 14','status':1,'userStatus':1}");
        Map<String, Object> told = new HashMap<>();
        TUICore.registerEvent("businessGroupModify", "businessGroupExit", (k, sub, param) -> told.putAll(param));
        BusinessActivity detail = open(id, "取消关注");
        detail.findViewById(R.id.tvStatus).performClick();
        sure();

        waitFor(detail::isFinishing);
        assertEquals(id, told.get("buinessGroupId"));
    }

    @Test
    public void disbandedCircleLeavesMyCircles() throws Exception {
        app.login("13914000006");
        String id = circle("{'name':'Gone Circle 14','status':1,'userStatus':1,'isOwner':true}");
        Activity mine = myCircles("Gone Circle 14");
        row(findText(root(mine), "Gone Circle 14")).performClick();
        BusinessActivity detail = next(BusinessActivity.class);
        waitFor(() -> "解散圈子".equals(status(detail)));
        detail.findViewById(R.id.tvStatus).performClick();
        sure();

        waitFor(detail::isFinishing);
        waitFor(() -> findText(root(mine), "Gone Circle 14") == null); // the row leaves by an animation on the looper's clock
    }

    @Test
    public void memberSettingsKeepRemarkAndNewPostNotice() throws Exception {
        app.login("13914000007");
        String id = circle("{'name':'Set Circle 14','status':1,'userStatus':1}");
        circle("{'circleId':" + id + ",'lookMyPost':0,'isNewPostNotice':false}"); // the user's member settings
        Activity mine = myCircles("Set Circle 14");
        Activity settings = settings(mine, "Set Circle 14");

        settings.findViewById(ViewIds.tagBuinessNotes).performClick();
        editIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("My Tea");
        sure();
        waitFor(() -> settingsOf(id).toString().contains("\"remarks\":\"My Tea\""));
        ((TagLayout) settings.findViewById(ViewIds.tagOpenNewPostNotification)).getBtnSwitch().performClick();
        waitFor(() -> settingsOf(id).get("isNewPostNotice").getAsBoolean());
    }

    @Test
    public void inviteCardReachesTheChosenFriendsChat() throws Exception {
        String friend = "13914000021";
        String me = "13914000022";
        app.login(friend);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(me), null);
        app.login(me);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(friend), null);
        circle("{'name':'Invite Circle 14','status':1,'userStatus':1,'adminVoList':[]}");
        Activity mine = myCircles("Invite Circle 14");
        row(findText(root(mine), "Invite Circle 14")).findViewById(R.id.tvShare).performClick();
        Intent pick = AppDriver.started(ChooseContactActivity.class);
        ChooseContactActivity chooser = (ChooseContactActivity) AppDriver.launch(pick);
        shows(root(chooser), friend);
        row(findText(root(chooser), friend)).performClick();
        chooser.topBarLayout().tvRightView().performClick();
        shadowOf(mine).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        app.login(friend);
        List<V2TIMMessage> got = history(me);
        assertEquals(1, got.size());
        assertTrue(new String(got.get(0).getCustomElem().getData(), StandardCharsets.UTF_8).contains("Invite Circle 14"));
    }

    @Test
    public void postToTwoCirclesShowsInMyPostsAndDeletes() throws Exception {
        app.login("13914000008");
        String a = circle("{'name':'Post A 14','status':1,'userStatus':1,'isRelease':true,'circlePostingPrice':'UNLIMITED'}");
        String b = circle("{'name':'Post B 14','status':1,'userStatus':1,'isRelease':true,'circlePostingPrice':'UNLIMITED'}");
        PublicActivity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        publish.findViewById(ViewIds.tagChooseGroup).performClick();
        Intent pick = AppDriver.started(ChooseBusinessGroupActivity.class);
        Activity chooser = AppDriver.launch(pick);
        shows(root(chooser), "Post B 14");
        row(findText(root(chooser), "Post A 14")).performClick();
        row(findText(root(chooser), "Post B 14")).performClick();
        chooser.findViewById(ViewIds.tvSure).performClick();
        shadowOf(publish).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ((EditText) publish.findViewById(ViewIds.editContent)).setText("two circles post");
        publish.topBarLayout().tvRightView().performClick();
        sure();
        waitFor(publish::isFinishing);

        JsonObject post = myPosts().get(0).getAsJsonObject();
        assertEquals("[" + a + "," + b + "]", post.get("circleIds").toString());
        // What the server adds to a post it keeps: the poster's names, and no city as a number.
        call("POST", "user/userCirclePosting/publish", "{'id':" + post.get("id") + ",'userCommentName':'','userNickName':'me','cityId':0}");
        Activity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        shows(root(mine), "two circles post");
        row(findText(root(mine), "two circles post")).findViewById(ViewIds.tvDelete).performClick();
        waitFor(() -> myPosts().size() == 0);
    }

    @Test
    public void reminderWordAddedFromMemberSettingsIsKept() throws Exception {
        app.login("13914000009");
        String id = circle("{'name':'Word Circle 14','status':1,'userStatus':1}");
        circle("{'circleId':'" + id + "','lookMyPost':0,'reminderWord':[]}");
        Activity mine = myCircles("Word Circle 14");
        Activity settings = settings(mine, "Word Circle 14");
        settings.findViewById(ViewIds.btn_add_tips).performClick();
        Activity words = next(CircleReminderWordSettingActivity.class);
        waitFor(() -> words.findViewById(R.id.btn_save).isEnabled());
        words.findViewById(R.id.btn_save).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reminder_word)).setText("tea");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> settingsOf(id).getAsJsonArray("reminderWord").toString().equals("[\"tea\"]"));
        shows(root(words), "tea");
    }

    @Test
    public void hotCityPickedForAPostShows() throws Exception {
        app.login("13914000010");
        call("POST", "system/config/circle/hot/city", "{'cityId':571,'cityName':'Hangzhou 14'}"); // the hot cities the server sets
        PublicActivity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        publish.findViewById(ViewIds.tagRegion).performClick();
        Intent pick = AppDriver.started(BusinessSelectCityActivity.class);
        Activity cities = AppDriver.launch(pick);
        shows(root(cities), "Hangzhou 14");
        row(findText(root(cities), "Hangzhou 14")).performClick();
        shadowOf(publish).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        assertTrue(findText(publish.findViewById(ViewIds.tagRegion), "Hangzhou 14") != null);
    }

    // ------------------------------------------------------------ helpers

    /** The circle's detail, once its button reads this. */
    static BusinessActivity open(String circleId, String button) {
        BusinessActivity detail = Robolectric.buildActivity(BusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class).putExtra("buinessGroupId", circleId)).setup().get();
        waitFor(() -> button.equals(status(detail)));
        return detail;
    }

    /** Waits until root shows the text; else fails naming what it shows. */
    static void shows(View root, String text) {
        try {
            waitFor(() -> findText(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    private static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Taps the latest dialog's confirm button. */
    static void sure() {
        AppDriver.tapDialogButton(RuntimeEnvironment.getApplication().getString(R.string.sure));
    }

    static boolean dialogSays(String text) {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        EditText found = null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount() && found == null; i++) found = editIn(((ViewGroup) v).getChildAt(i));
        return found;
    }

    /** My circles, once they list this circle. */
    static Activity myCircles(String name) {
        Activity mine = Robolectric.buildActivity(MyBuinessGroupActivity.class).setup().get();
        shows(root(mine), name);
        return mine;
    }

    /** The member settings opened from the circle's row in my circles, once loaded. */
    private static Activity settings(Activity mine, String name) throws Exception {
        row(findText(root(mine), name)).findViewById(R.id.tvSetting).performClick();
        Activity settings = next(BuinessSettingActivity.class);
        shows(root(settings), "不限");
        return settings;
    }

    static String status(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString();
    }

    /** The list row (a child of its RecyclerView) that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** A record of the circles the server keeps, as the logged-in user's (a circle, a member, settings...); its id. */
    static String circle(String json) {
        return call("POST", "user/userCircle/createUserCircle", json).getAsJsonObject("data").get("id").getAsString();
    }

    /** What the server answers a join render with: still to join (status -1), at this price. */
    private static void render(String circleId, String price) {
        call("POST", "user/userCircle/applyJoin", "{'circleId':" + circleId + ",'status':-1,'payPrice':" + price + "}");
    }

    /** The circle's applications the server holds (the render first). */
    private static JsonArray applications(String circleId) {
        return call("POST", "user/userCircle/applyList", "{'circleId':" + circleId + "}").getAsJsonArray("data");
    }

    private static JsonObject settingsOf(String circleId) {
        return call("GET", "user/userCircle/getCircleMember?circleId=" + circleId, null).getAsJsonObject("data");
    }

    private static JsonArray myPosts() {
        return call("POST", "user/userCirclePosting/listMyPosting", "{}").getAsJsonArray("data");
    }

    /** The logged-in user's one-to-one history with peer. */
    private static List<V2TIMMessage> history(String peer) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(peer);
        option.setCount(20);
        AtomicReference<List<V2TIMMessage>> got = new AtomicReference<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                got.set(messages);
            }

            @Override
            public void onError(int code, String desc) {
                got.set(new ArrayList<>());
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** A call to the backend stand-in as the logged-in user; its JSON may quote with '. */
    static JsonObject call(String method, String path, String json) {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:18080/" + path)
                .header("Authorization", AppSPUtils.getInstance().getString("userToken", ""))
                .method(method, json == null ? null : RequestBody.create(json.replace('\'', '"'), MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
