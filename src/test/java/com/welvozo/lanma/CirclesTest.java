/*
 * Robolectric tests of circles as ordinary members see them: creating, finding, joining, following
 * for a price, leaving, disbanding, settings, invites, posts and the city picker. Most tests log
 * in, create a circle through the real create screen, switch users with AppDriver and check
 * results either on screen or through call, which sends the logged-in user's token with each
 * request. The class also holds the static helpers that CircleAdminTest and CircleSettingsTest
 * import. Those helpers share no state except the latest dialog and the logged-in token, so each
 * one acts on whatever dialog or user is current when it runs.
 */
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
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.BuinessGroupMessageCardActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.buinessgroup.*;
import com.welvozo.lanma.find.BuinessGroupFragment;
import com.welvozo.lanma.friendgroup.BusinessActivity;
import com.welvozo.lanma.imextension.activity.ChooseContactActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.main.MyConversationFragment;
import com.welvozo.lanma.me.activity.EditProfileActivity;
import com.welvozo.lanma.wallet.SetPayPwdActivity;
import com.welvozo.lanma.store.GoodManagerActivity;
import java.util.*;
import java.util.function.Consumer;
import okhttp3.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circles, as a member sees them. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void creatingACircleTakesTheAdministratorsPrice() throws Exception {
        app.login("13914000001");
        // The user starts with 20 diamonds and the circle costs 5, so the balance after creation
        // should be 15.
        AppDriver.backend("user/userInfo/updateUserInfo", "{\"gold\":\"20\"}"); // diamonds an administrator credited
        AppDriver.backend("system/coinCostConfig/add", "{\"circlePrice\":5}"); // the administrator's price
        // The finally block resets the price even when an assertion fails, so later tests still
        // create circles for free.
        try {
            Activity create = createScreen("Circle Fourteen");
            assertTrue(dialogSays("确认花费5个钻石创建此圈子"));
            sure();
            waitFor(create::isFinishing);
        } finally {
            AppDriver.backend("system/coinCostConfig/add", "{\"circlePrice\":0}"); // other tests' circles are free
        }
        myCircles("Circle Fourteen");
        // 20 minus the price of 5 leaves 15, which the server sends as the string "15".
        assertTrue(AppDriver.backend("user/userInfo/getAppUserInfo", "{}").contains("\"gold\":\"15\""));
    }

    @Test
    public void circleNameOnAFindTabPostOpensItsDetail() throws Exception {
        app.login("13914000002");
        create("Tea Circle 14");
        post("hello tea", "Tea Circle 14");
        app.login("13914000019");

        // The fragment is hosted in an activity, and the list must have items before it can be
        // scrolled.
        RecyclerView hall = AppDriver.host(new BuinessGroupFragment()).findViewById(R.id.rvList);
        waitFor(() -> hall.getAdapter().getItemCount() > 0);
        hall.scrollToPosition(hall.getAdapter().getItemCount() - 1); // the newest post is last
        shows(hall, "Tea Circle 14");
        findText(hall, "Tea Circle 14").performClick();
        BusinessActivity detail = next(BusinessActivity.class);
        // A user who is neither owner nor member sees 加入圈子 on the detail's status button.
        waitFor(() -> "加入圈子".equals(status(detail)));
        assertEquals("Tea Circle 14", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // createScreen types "about " plus the name as the introduction, which is why the detail
        // shows "about Tea Circle 14".
        assertEquals("about Tea Circle 14", ((TextView) detail.findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void joiningAFreeCircleMakesAMember() throws Exception {
        app.login("13914000031");
        String id = create("Free Circle 14");
        app.login("13914000003");
        BusinessActivity detail = open(id, "加入圈子");
        // The status button carries out whatever its label offers, here joining.
        detail.findViewById(R.id.tvStatus).performClick();

        waitFor(() -> "取消关注".equals(status(detail))); // the detail read again: joined
    }

    @Test
    public void joiningAPaidCircleAsksForAPayPasswordFirst() throws Exception {
        // The circle costs 10 diamonds to follow.
        String id = pricedCircle("13914000032", "Paid Circle 14");
        app.login("13914000004");
        BusinessActivity detail = open(id, "加入圈子");
        detail.findViewById(R.id.tvStatus).performClick();

        // The joining user has never set a pay password, so after the price is confirmed the flow
        // stops at 去设置.
        waitFor(() -> dialogSays("需支付 10 个钻石"));
        AppDriver.tapDialogButton("确认");
        waitFor(() -> dialogSays("您还未设置支付密码"));
        AppDriver.tapDialogButton("去设置");
        // The password screen is expected to start with passwordType 1. The default of 0 would
        // mean the extra was missing.
        assertEquals(1, AppDriver.started(SetPayPwdActivity.class).getIntExtra("passwordType", 0));
        // No application may carry this user's phone, since nothing is sent before a password
        // exists.
        assertTrue(!applications(id).toString().contains("13914000004")); // nothing sent without the password
    }

    @Test
    public void paidFollowTakesTheDiamondsAndMakesAMember() throws Exception {
        String id = pricedCircle("13914000034", "Paid Follow 14");
        app.login("13914000035");
        AppDriver.backend("user/userInfo/updateUserInfo", "{\"gold\":\"30\"}"); // diamonds an administrator credited
        // With a password set, the flow goes on to the password entry, unlike the test above.
        AppDriver.setPayPassword("135790");
        BusinessActivity detail = open(id, "加入圈子");
        detail.findViewById(R.id.tvStatus).performClick();
        waitFor(() -> dialogSays("需支付 10 个钻石"));
        AppDriver.tapDialogButton("确认");
        // No submit button is tapped after this: typing the full six-digit password is expected to
        // complete the payment.
        AppDriver.idle(100);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editPwd)).setText("135790");

        waitFor(() -> "取消关注".equals(status(detail)));
        // 30 diamonds minus the 10-diamond follow price leaves 20.
        assertTrue(AppDriver.backend("user/userInfo/getAppUserInfo", "{}").contains("\"gold\":\"20\""));
    }

    @Test
    public void leavingACircleTellsListenersAndCloses() throws Exception {
        app.login("13914000033");
        String id = create("Left Circle 14");
        app.login("13914000005");
        join(id, "取消关注");
        Map<String, Object> told = new HashMap<>();
        // The listener copies the event's parameters into told so they can be checked once the
        // detail closes.
        TUICore.registerEvent("businessGroupModify", "businessGroupExit", (k, sub, param) -> told.putAll(param));
        BusinessActivity detail = open(id, "取消关注");
        detail.findViewById(R.id.tvStatus).performClick();
        sure();

        waitFor(detail::isFinishing);
        // The exit event must name the circle that was left, under the key buinessGroupId.
        assertEquals(id, told.get("buinessGroupId"));
        // After leaving, the user is back to 加入圈子 on this circle.
        open(id, "加入圈子");
    }

    @Test
    public void disbandedCircleLeavesMyCircles() throws Exception {
        app.login("13914000006");
        create("Kept Circle 14");
        create("Gone Circle 14");
        Activity mine = myCircles("Gone Circle 14");
        row(findText(root(mine), "Gone Circle 14")).performClick();
        BusinessActivity detail = next(BusinessActivity.class);
        // The detail must show the owner's 解散圈子 before it is tapped, since that label is the
        // disband action.
        waitFor(() -> "解散圈子".equals(status(detail)));
        detail.findViewById(R.id.tvStatus).performClick();
        sure();

        waitFor(detail::isFinishing);
        waitFor(() -> findText(root(mine), "Gone Circle 14") == null); // the row leaves by an animation on the looper's clock
        Activity again = myCircles("Kept Circle 14"); // first from the cached page, then as the server lists them
        waitFor(() -> findText(root(again), "Gone Circle 14") == null && findText(root(again), "Kept Circle 14") != null);
    }

    @Test
    public void memberSettingsKeepRemarkAndNewPostNotice() throws Exception {
        app.login("13914000007");
        String id = create("Set Circle 14");
        Activity mine = myCircles("Set Circle 14");
        Activity settings = settings(mine, "Set Circle 14");

        // The remark dialog's first EditText takes the text, and the server's member settings must
        // then hold it as remarks.
        settings.findViewById(ViewIds.tagBuinessNotes).performClick();
        editIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("My Tea");
        sure();
        waitFor(() -> settingsOf(id).toString().contains("\"remarks\":\"My Tea\""));
        ((TagLayout) settings.findViewById(ViewIds.tagOpenNewPostNotification)).getBtnSwitch().performClick();
        // isNewPostNotice becomes true only once the switch's request has been saved.
        waitFor(() -> settingsOf(id).has("isNewPostNotice") && settingsOf(id).get("isNewPostNotice").getAsBoolean());
    }

    @Test
    public void invitedFriendJoinsFromTheChatWithoutReview() throws Exception {
        String friend = "13914000021";
        String me = "13914000022";
        // create runs as whichever user befriend leaves logged in; the friend later finds the
        // invite in a chat with 用户0022, which matches the second phone.
        app.befriend(friend, me);
        String id = create("Invite Circle 14");
        ((TagLayout) open(id, "解散圈子").findViewById(ViewIds.tagFlowCheck)).getBtnSwitch().performClick(); // newcomers are checked
        // The review switch's request must finish before the invite. An invited friend is expected
        // to join at once even though review is on.
        waitFor(AppDriver::requestsDone);
        Activity mine = myCircles("Invite Circle 14");
        // tvShare opens the contact chooser for a result, which is handed back to my circles by
        // hand.
        row(findText(root(mine), "Invite Circle 14")).findViewById(R.id.tvShare).performClick();
        Intent pick = AppDriver.started(ChooseContactActivity.class);
        ChooseContactActivity chooser = (ChooseContactActivity) AppDriver.launch(pick);
        shows(root(chooser), "用户0021");
        row(findText(root(chooser), "用户0021")).performClick();
        chooser.topBarLayout().tvRightView().performClick();
        shadowOf(mine).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        app.login(friend);
        Activity chats = AppDriver.host(new MyConversationFragment());
        shows(root(chats), "用户0022");
        row(findText(root(chats), "用户0022")).performClick();
        Activity chat = next(TUIC2CChatActivity.class);
        shows(root(chat), "Invite Circle 14");
        AppDriver.clickText(root(chat), "Invite Circle 14");
        Activity card = next(BuinessGroupMessageCardActivity.class);
        TextView join = card.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tvSure);
        // The card's join button is tapped only once it is enabled and reads 加入圈子, meaning the
        // card has loaded the circle.
        waitFor(() -> join.isEnabled() && "加入圈子".equals(join.getText().toString()));
        join.performClick();

        // Tapping join opens the detail directly, and it must reach 取消关注 with no 审核中 step between.
        BusinessActivity joined = next(BusinessActivity.class); // a member at once, no application
        waitFor(() -> "取消关注".equals(status(joined)));
    }

    @Test
    public void postToTwoCirclesShowsInMyPostsAndDeletes() throws Exception {
        app.login("13914000008");
        create("Post A 14");
        create("Post B 14");
        post("two circles post", "Post A 14", "Post B 14");

        Activity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        // The single post is listed once under each of its two circles.
        shows(root(mine), "Post B 14"); // kept under each circle
        shows(root(mine), "Post A 14");
        row(findText(root(mine), "Post A 14")).findViewById(ViewIds.tvDelete).performClick();
        // Deleting under Post A 14 leaves one of the two entries, so myPosts drops to one.
        waitFor(() -> myPosts().size() == 1);
        // A freshly built list must still show the post's text through the entry kept under Post B
        // 14.
        shows(root(Robolectric.buildActivity(MyReleaseActivity.class).setup().get()), "two circles post");
    }

    @Test
    public void reminderWordAddedFromMemberSettingsIsKept() throws Exception {
        app.login("13914000009");
        String id = create("Word Circle 14");
        Activity mine = myCircles("Word Circle 14");
        Activity settings = settings(mine, "Word Circle 14");
        settings.findViewById(ViewIds.btn_add_tips).performClick();
        Activity words = next(CircleReminderWordSettingActivity.class);
        // The save button is enabled only after the screen has loaded, so tapping earlier would do
        // nothing.
        waitFor(() -> words.findViewById(R.id.btn_save).isEnabled());
        words.findViewById(R.id.btn_save).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reminder_word)).setText("tea");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        // The reminder words are compared as exact JSON, so "tea" must be the only word stored.
        waitFor(() -> settingsOf(id).getAsJsonArray("reminderWord").toString().equals("[\"tea\"]"));
        shows(root(words), "tea");
    }

    @Test
    public void hotCityPickedForAPostShows() throws Exception {
        app.login("13914000010");
        // The hot cities are set on the server before the publish screen and the picker open, so
        // the picker lists Hangzhou 14.
        call("POST", "system/config/circle/hot/city", "{'cityId':571,'cityName':'Hangzhou 14'}"); // the hot cities the server sets
        PublicActivity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        publish.findViewById(ViewIds.tagRegion).performClick();
        Intent pick = AppDriver.started(BusinessSelectCityActivity.class);
        Activity cities = AppDriver.launch(pick);
        shows(root(cities), "Hangzhou 14");
        row(findText(root(cities), "Hangzhou 14")).performClick();
        shadowOf(publish).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // The city picked must show on the publish screen's region tag.
        assertTrue(findText(publish.findViewById(ViewIds.tagRegion), "Hangzhou 14") != null);
    }

    @Test
    public void goodsPickerLeftWithoutChoosingAttachesNothing() throws Exception {
        app.login("13914000020");
        create("Bare Circle 14");
        post("no goods 14", publish -> {
            // The goods picker is started for a result and then answered with RESULT_CANCELED and
            // no data, as if the user backed out.
            publish.findViewById(ViewIds.tvSelectGoods).performClick();
            shadowOf(publish).receiveResult(AppDriver.started(GoodManagerActivity.class), Activity.RESULT_CANCELED, null);
        }, "Bare Circle 14");
        waitFor(() -> myPosts().size() == 1);
        // A post with no goods attached is expected to be stored with jumpType -1.
        assertEquals(-1, myPosts().get(0).getAsJsonObject().get("jumpType").getAsInt());
    }

    // ------------------------------------------------------------ helpers

    /** The circle's detail, once its button reads this. */
    static BusinessActivity open(String circleId, String button) {
        // The status label shows the viewer's role: 解散圈子 for the owner, 取消关注 for a member, and
        // 加入圈子 for anyone else. Waiting for the given label therefore proves both that the detail
        // loaded and who the viewer is.
        BusinessActivity detail = Robolectric.buildActivity(BusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class).putExtra("buinessGroupId", circleId)).setup().get();
        waitFor(() -> button.equals(status(detail)));
        return detail;
    }

    /** Waits until root shows the text; else fails naming what it shows. */
    static void shows(View root, String text) {
        try {
            // If waitFor fails, its AssertionError is replaced by one listing every text under
            // root, which shows what the screen held instead.
            waitFor(() -> findText(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    private static String texts(View v) {
        // Each TextView, EditText included, gives its text in brackets. A group with "A" and "B"
        // gives "[A][B]", and any other view gives "".
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder all = new StringBuilder();
        // Children are visited in order and depth first, so the texts read as the hierarchy is
        // laid out.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Taps the latest dialog's confirm button. */
    static void sure() {
        // The label comes from the app's own string resource, so the button is matched whatever
        // text that resource holds.
        AppDriver.tapDialogButton(RuntimeEnvironment.getApplication().getString(R.string.sure));
    }

    static boolean dialogSays(String text) {
        // This is a substring match on the latest dialog's bracketed texts, so part of a message
        // is enough.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        EditText found = null;
        // The search is depth first and stops at the first match, giving the first EditText in
        // layout order, or null if there is none.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount() && found == null; i++) found = editIn(((ViewGroup) v).getChildAt(i));
        return found;
    }

    /** My circles, reached as the user does from home: the find tab, its circles, 我的圈子; once they list this circle. */
    static Activity myCircles(String name) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(ViewIds.tabFindBubble).performClick();
        // The find tab is given a short idle so its content is shown before 圈子 is looked for by
        // text.
        AppDriver.idle(100);
        AppDriver.clickText(root(home), "圈子");
        AppDriver.clickText(root(home), "我的圈子");
        Activity mine = next(MyBuinessGroupActivity.class);
        // A null name skips the wait, which createScreen uses because it only needs the 创建圈子
        // button.
        if (name != null) shows(root(mine), name);
        return mine;
    }

    /** The create screen opened from my circles' 创建圈子, with the name and introduction typed and 确定 tapped. */
    private static Activity createScreen(String name) throws Exception {
        AppDriver.clickText(root(myCircles(null)), "创建圈子");
        Activity create = next(CreateBusinessGroupActivity.class);
        ((EditText) create.findViewById(ViewIds.editTitle)).setText(name);
        ((EditText) create.findViewById(ViewIds.editDesc)).setText("about " + name);
        // Tapping 确定 may first bring up a confirmation dialog, which is the one the paid test
        // reads. Callers tap sure() themselves.
        create.findViewById(ViewIds.tvSure).performClick();
        return create;
    }

    /** A circle the owner creates and prices at 10 diamonds a follow on its detail; its id. */
    private String pricedCircle(String owner, String name) throws Exception {
        app.login(owner);
        String id = create(name);
        BusinessActivity owned = open(id, "解散圈子");
        // The follow-price dialog is filled in the same way as in CircleAdminTest's price test.
        // Waiting for "10 个钻石" ensures the price is set before any buyer logs in.
        owned.findViewById(R.id.tagFollowPrice).performClick();
        editIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("10");
        sure();
        shows(owned.findViewById(R.id.tagFollowPrice), "10 个钻石");
        return id;
    }

    /** The member settings opened from the circle's row in my circles, once loaded. */
    private static Activity settings(Activity mine, String name) throws Exception {
        row(findText(root(mine), name)).findViewById(R.id.tvSetting).performClick();
        // The member settings screen opens from the row's tvSetting button, and 不限 is taken as the
        // sign it has loaded.
        Activity settings = next(BuinessSettingActivity.class);
        shows(root(settings), "不限");
        return settings;
    }

    static String status(Activity detail) {
        // The detail's status button label, read fresh on each call so that waits see it change.
        return ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString();
    }

    /** The list row (a child of its RecyclerView) that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop above ends only at a direct child of a RecyclerView, so v must lie inside one.
        // A null from findText fails at once.
        return v;
    }

    /** A circle the logged-in user creates on the create screen; its id, as the user's circles list it. */
    static String create(String name) throws Exception {
        Activity create = createScreen(name);
        // sure() confirms creation, and a finished create screen marks the end of the flow.
        sure();
        waitFor(create::isFinishing);
        // The new circle's id comes from the user's own circle list, matched on the JSON text
        // "name":"<name>", so the first circle with that exact name wins.
        for (com.google.gson.JsonElement c : call("POST", "user/userCircle/myFollowList", "{}").getAsJsonArray("data")) {
            if (c.toString().contains("\"name\":\"" + name + "\"")) return c.getAsJsonObject().get("id").getAsString();
        }
        // Reaching here means no listed circle has the name, so the test fails naming it.
        throw new AssertionError("no circle " + name);
    }

    /** Joins the circle from its detail, until the detail reads this (取消关注: joined; 审核中: applied). */
    static void join(String circleId, String after) {
        BusinessActivity detail = open(circleId, "加入圈子");
        detail.findViewById(R.id.tvStatus).performClick();
        // Waiting for after rather than a fixed label lets the same helper serve free circles
        // (取消关注) and reviewed ones (审核中).
        waitFor(() -> after.equals(status(detail)));
    }

    /** Names the logged-in user on the profile editor. */
    static void nameMe(String nickName) throws Exception {
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.tagName).performClick();
        Activity modify = next(ModifyTextActivity.class);
        ((EditText) modify.findViewById(R.id.editContent)).setText(nickName);
        modify.findViewById(R.id.tvRight).performClick();
        // The profile editor started the text screen for a result, so that request's intent and
        // the text screen's result are passed back to it by hand.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        // The toast 修改成功 marks the end of the save, so later screens show the new nickname.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Publishes text to the named circles from the publish screen. */
    static void post(String text, String... circles) throws Exception {
        post(text, publish -> { }, circles);
    }

    /** The same, having first done this on the publish screen. */
    static void post(String text, Consumer<PublicActivity> first, String... circles) throws Exception {
        // The publish button's double-tap gate keeps its last tap on Robolectric's clock, which starts over each test.
        java.lang.reflect.Field gate = com.welvozo.lanma.utils.ClickGuard.class.getDeclaredField("lastClicks");
        gate.setAccessible(true);
        ((Map<?, ?>) gate.get(null)).clear();
        PublicActivity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        // first runs before a circle is chosen, which is where the goods test attaches and cancels
        // its pick.
        first.accept(publish);
        publish.findViewById(ViewIds.tagChooseGroup).performClick();
        Intent pick = AppDriver.started(ChooseBusinessGroupActivity.class);
        Activity chooser = AppDriver.launch(pick);
        // All circles must be listed before any is tapped, so no tap lands on a list still
        // loading.
        for (String c : circles) shows(root(chooser), c);
        for (String c : circles) row(findText(root(chooser), c)).performClick();
        chooser.findViewById(ViewIds.tvSure).performClick();
        // The chooser's result is passed back to the publish screen by hand, carrying every circle
        // picked.
        shadowOf(publish).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ((EditText) publish.findViewById(ViewIds.editContent)).setText(text);
        // The top bar's right button publishes, sure() confirms, and the publish screen finishing
        // marks the end of the post.
        publish.topBarLayout().tvRightView().performClick();
        sure();
        waitFor(publish::isFinishing);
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

    /** A call to the backend stand-in as the logged-in user; its JSON may quote with '. */
    static JsonObject call(String method, String path, String json) {
        // Every ' in json becomes ", values included, so {'a':1} is sent as {"a":1}. A null json
        // gives no body, which a GET needs. The token is read from preferences on each call, so
        // the request runs as whoever logged in last, or with an empty header if nobody has.
        Request request = new Request.Builder()
                .url("http://127.0.0.1:18080/" + path)
                .header("Authorization", AppSPUtils.getInstance().getString("userToken", ""))
                .method(method, json == null ? null : RequestBody.create(json.replace('\'', '"'), MediaType.get("application/json")))
                .build();
        // A new client is made for each call, and try-with-resources closes the response. The
        // reply must be a JSON object, and callers pick its data member.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError, so the test fails instead of having to
            // declare IOException.
            throw new AssertionError(e);
        }
    }
}
