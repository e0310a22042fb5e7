/*
 * Robolectric tests of circle settings. One group covers the owner's settings on the circle
 * detail: city mode, review, tags, posting price and blacklists. Another covers the owner's
 * notification list, and a third covers a member's own settings screen, including the
 * followed-cities and default-city pickers. Each test creates its circle through a helper that
 * sets the shared circleId, which held, settingsOf and members then read. held reads the circle
 * from the server and settingsOf reads the current user's membership settings, so assertions check
 * what the server keeps after each tap. Child screens that return a result are launched by hand
 * and their results passed back with receiveResult.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.CirclesTest.call;
import static com.welvozo.lanma.CirclesTest.row;
import static com.welvozo.lanma.CirclesTest.shows;
import static com.welvozo.lanma.CirclesTest.sure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.JsonObject;
import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.buinessgroup.*;
import com.welvozo.lanma.buinessgroup.viewmodel.BusinessCityViewModel;
import com.welvozo.lanma.friendgroup.BusinessActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circle settings the owner changes on the detail, the owner's join notifications, and the member's own settings. */
@RunWith(RobolectricTestRunner.class)
public class CircleSettingsTest {
    @Rule public final AppDriver app = new AppDriver();
    /**
     * JUnit builds a new instance for each test, so this starts out null every time. Each test
     * sets it through a helper or create before anything reads it.
     */
    private String circleId;

    @Test
    public void strictCityModeAndFlowCheckGoToTheServer() throws Exception {
        BusinessActivity detail = ownCircle("13914100001", "Mode Circle 14");
        detail.findViewById(ViewIds.tagCityConcernType).performClick();
        // Choosing 严格模式 in the dialog is expected to be stored as cityConcernType 2.
        AppDriver.tapDialogButton("严格模式");
        // The has() guard covers a server reply that leaves the field out before it is first set.
        // Each poll calls held twice, so it makes two requests.
        waitFor(() -> held().has("cityConcernType") && held().get("cityConcernType").getAsInt() == 2);
        shows(detail.findViewById(ViewIds.tagCityConcernType), "严格模式");

        ((TagLayout) detail.findViewById(ViewIds.tagFlowCheck)).getBtnSwitch().performClick();
        // isVerify is the server-side field behind the review switch, the same switch that
        // CircleAdminTest turns on for its join requests.
        waitFor(() -> held().has("isVerify") && held().get("isVerify").getAsBoolean());
    }

    @Test
    public void deepCheckSwitchOpensIt() throws Exception {
        BusinessActivity detail = ownCircle("13914100002", "Deep Circle 14");
        ((TagLayout) detail.findViewById(ViewIds.tagDeepCheck)).getBtnSwitch().performClick();
        // The toast 操作成功 marks the end of the switch's request, so the detail is reopened only
        // after the save.
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // A newly built detail reads the switch state from the server, so isCheck proves the value
        // was stored.
        assertTrue(((TagLayout) CirclesTest.open(circleId, "解散圈子").findViewById(ViewIds.tagDeepCheck)).isCheck()); // read again
    }

    @Test
    public void searchTagAddedIsKept() throws Exception {
        BusinessActivity detail = ownCircle("13914100003", "Tag Circle 14");
        detail.findViewById(ViewIds.tagSearchTags).performClick();
        Activity tags = next(CircleTagSettingActivity.class);
        waitFor(AppDriver::requestsDone); // the screen's own load of the tags, which would land over the saved ones
        AppDriver.idle(100);
        // On this screen btn_save opens the add-tag dialog, whose text field and confirm button
        // are used next.
        tags.findViewById(R.id.btn_save).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_tag_name)).setText("oolong");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        // The JSON text is compared exactly, so the circle must hold this one tag and no other.
        waitFor(() -> held().has("tagNames") && held().get("tagNames").toString().equals("[\"oolong\"]"));
        shows(root(tags), "oolong");
    }

    @Test
    public void blacklistedUserIsLetBackIn() throws Exception {
        ownCircle("13914100004", "Black Circle 14");
        member("13914100091", "Hal 14");
        BusinessActivity detail = owner("13914100004");
        // The member list is built straight from the circleId extra rather than through the
        // detail's member tag.
        Activity members = members();
        shows(root(members), "Hal 14");
        row(findText(root(members), "Hal 14")).findViewById(R.id.tvRemove).performClick();
        sure();
        // The blacklisting request must finish before the blacklist screen loads, or Hal could be
        // missing from it.
        waitFor(AppDriver::requestsDone);
        detail.findViewById(ViewIds.tagBackName).performClick();
        Activity black = next(BusinessBackNameActivity.class);
        shows(root(black), "Hal 14");
        // tvSetting on a blacklist row lets the user back in after the confirmation.
        row(findText(root(black), "Hal 14")).findViewById(R.id.tvSetting).performClick();
        sure();

        waitFor(() -> findText(root(black), "Hal 14") == null);
        // The server's blacklist must be an empty JSON array, shown as "[]".
        assertEquals("[]", call("POST", "user/userCircle/blackList", "{'circleId':" + circleId + "}").getAsJsonArray("data").toString());
    }

    @Test
    public void postingPriceChosenShowsAndIsKept() throws Exception {
        BusinessActivity detail = ownCircle("13914100005", "Price Circle 14");
        // The administrator's posting-price options are stored before the picker opens. The option
        // "5" is expected to be listed as "5 个钻石".
        call("POST", "system/coinCostConfig/add", "{'circlePostingPriceValue':['UNLIMITED','ONLY_ADMIN','5']}");
        detail.findViewById(ViewIds.tagPushRose).performClick();
        // The picker is started for a result, so its intent is captured here and launched by hand.
        // Robolectric does not pass results between activities on its own, so receiveResult hands
        // the choice back to the detail.
        Intent pick = AppDriver.started(PostRequirementActivity.class);
        Activity prices = AppDriver.launch(pick);
        shows(root(prices), "5 个钻石");
        row(findText(root(prices), "5 个钻石")).performClick();
        shadowOf(detail).receiveResult(pick, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());

        shows(detail.findViewById(ViewIds.tagPushRose), "5 个钻石");
        // The server keeps the price as the string "5", which is why the value is compared with
        // getAsString.
        waitFor(() -> held().has("circlePostingPrice") && "5".equals(held().get("circlePostingPrice").getAsString()));
    }

    @Test
    public void memberIsDeepBlacklisted() throws Exception {
        ownCircle("13914100006", "Deep Black Circle 14");
        member("13914100092", "Ike 14");
        owner("13914100006");
        Activity members = members();
        shows(root(members), "Ike 14");
        // tvDeepBlack asks first, so the dialog's text must include 深度拉黑 before sure() is tapped.
        row(findText(root(members), "Ike 14")).findViewById(R.id.tvDeepBlack).performClick();
        waitFor(() -> CirclesTest.dialogSays("深度拉黑"));
        sure();

        waitFor(() -> "深度拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The blacklist screen is built straight from the circleId and must label Ike's row 深度拉黑.
        Activity black = Robolectric.buildActivity(BusinessBackNameActivity.class, new Intent().putExtra("circleId", circleId)).setup().get();
        shows(root(black), "Ike 14");
        shows(root(black), "深度拉黑");
    }

    @Test
    public void blockingAllPostsIsKept() throws Exception {
        // The creator is also a member, so memberSettings reaches the member settings of their own
        // new circle.
        Activity settings = memberSettings("13914100007", "Block Circle 14");
        ((TagLayout) settings.findViewById(ViewIds.tagBlockAllCircles)).getBtnSwitch().performClick();
        waitFor(() -> settingsOf().has("isBlockPosts") && settingsOf().get("isBlockPosts").getAsBoolean());
    }

    @Test
    public void viewingLevelChosenStaysWhenAnotherSettingChanges() throws Exception {
        Activity settings = memberSettings("13914100008", "Level Circle 14");
        settings.findViewById(ViewIds.tagCondition).performClick();
        // The level picker is a popup window, not a dialog, so it is fetched as the application's
        // latest popup.
        View levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shows(levels, "VIP2");
        row(findText(levels, "VIP2")).performClick();
        // Picking VIP2 is expected to be saved as lookMyPost 2.
        waitFor(() -> settingsOf().has("lookMyPost") && settingsOf().get("lookMyPost").getAsInt() == 2);
        ((TagLayout) settings.findViewById(ViewIds.tagBlockAllCircles)).getBtnSwitch().performClick();

        waitFor(() -> settingsOf().has("isBlockPosts") && settingsOf().get("isBlockPosts").getAsBoolean());
        // Changing the block switch must not overwrite the stored level, which is still 2 after
        // the second save.
        assertEquals(2, settingsOf().get("lookMyPost").getAsInt());
    }

    @Test
    public void followedCityRemovedIsSaved() throws Exception {
        // Leaves the user following Hangzhou 14 and Shaoxing 14 on this circle, with a limit of
        // two.
        followTwoCities("13914100009", "Follow Circle 14");
        Activity settings = openMemberSettings("Follow Circle 14");
        shows(settings.findViewById(ViewIds.tagSetFollowRegion), "Hangzhou 14");
        settings.findViewById(ViewIds.tagSetFollowRegion).performClick();
        BusinessSelectCityActivity cities = next(BusinessSelectCityActivity.class);
        shows(root(cities), "Shaoxing 14");
        // ivCorner on a chosen city drops it. The top bar's right button and 确定 then save the
        // smaller list.
        row(findText(root(cities), "Shaoxing 14")).findViewById(R.id.ivCorner).performClick();
        cities.topBarLayout().tvRightView().performClick();
        AppDriver.tapDialogButton("确定");

        waitFor(cities::isFinishing);
        // Two followed cities minus the one removed leaves one.
        assertEquals(1, settingsOf().getAsJsonArray("concernCity").size());
    }

    @Test
    public void defaultCityFoundBySearchIsKept() throws Exception {
        Activity settings = memberSettings("13962000001", "Default Circle 14");
        // The city is listed after the settings screen loads but before the picker opens, so the
        // picker's list already holds it when the search runs.
        call("POST", "system/sysArea/city", "{'cityId':574,'cityName':'Ningbo 14','provinceId':33}"); // the cities the server lists
        settings.findViewById(ViewIds.tagSetDefaultCity).performClick();
        Intent pick = AppDriver.started(BusinessSelectCityActivity.class);
        BusinessSelectCityActivity cities = (BusinessSelectCityActivity) AppDriver.launch(pick);
        // The search text "Ningbo" is only a prefix of the listed "Ningbo 14".
        search(cities, "Ningbo");
        shows(root(cities), "Ningbo 14");
        row(findText(root(cities), "Ningbo 14")).performClick();
        // A picked city shows in rvHotCity, which is what the test expects the picker to display
        // as the chosen city.
        shows(cities.findViewById(ViewIds.rvHotCity), "Ningbo 14");
        cities.topBarLayout().tvRightView().performClick();
        shadowOf(settings).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // The default city is stored as an object, and its cityName must be the one picked.
        waitFor(() -> settingsOf().has("defaultCity") && settingsOf().getAsJsonObject("defaultCity").get("cityName").getAsString().equals("Ningbo 14"));
        shows(settings.findViewById(ViewIds.tagSetDefaultCity), "Ningbo 14");
    }

    @Test
    public void followedCityAddedUnderTheConfiguredLimitIsSaved() throws Exception {
        // Wenzhou 14 is listed before the login so that the picker can find it.
        call("POST", "system/sysArea/city", "{'cityId':577,'cityName':'Wenzhou 14','provinceId':33}");
        loginWithCityLimit("13962000002");
        circleId = CirclesTest.create("Add Follow Circle 14");
        Activity settings = openMemberSettings("Add Follow Circle 14");
        settings.findViewById(ViewIds.tagSetFollowRegion).performClick();
        BusinessSelectCityActivity cities = next(BusinessSelectCityActivity.class);
        // A single city stays under the configured limit of two, so the save must go through.
        pickCity(cities, "Wenzhou 14");
        cities.topBarLayout().tvRightView().performClick();
        AppDriver.tapDialogButton("确定");

        waitFor(cities::isFinishing);
        assertEquals(1, settingsOf().getAsJsonArray("concernCity").size());
    }

    @Test
    public void joinApplicationShowsInTheOwnersCircleNotifications() throws Exception {
        String owner = "13962000003";
        // The owner creates the circle, the applicant joins it, and the owner logs back in to read
        // the notifications.
        app.login(owner);
        circleId = CirclesTest.create("Notice Circle 14");
        app.login("13962000004"); // the applicant
        CirclesTest.join(circleId, "取消关注");
        app.login(owner);
        Activity news = Robolectric.buildActivity(BuinessGroupNewsActivity.class).setup().get();
        // The name shown here is 用户 followed by the last four digits of the applicant's phone.
        shows(root(news), "用户0004"); // the applicant's name
        shows(root(news), "申请入圈");
        row(findText(root(news), "用户0004")).performClick();

        // Tapping the application notice must open the request list for this same circle, passing
        // circleId as an extra.
        assertEquals(circleId, AppDriver.started(NewFlowActivity.class).getStringExtra("circleId"));
    }

    @Test
    public void earlierNoticesLoadBelowTheUnreadOnes() throws Exception {
        String owner = "13962000005";
        app.login(owner);
        // The owner's moment gives the applicant something to like, so the owner receives a like
        // notice as well as the application.
        MomentsTest.publish("liked 14");
        circleId = CirclesTest.create("Older Notice Circle 14");
        app.login("13962000006"); // likes the owner's moment, then applies
        var feed = MomentsTest.feed();
        MomentsTest.row(feed, "liked 14").findViewById(ViewIds.vMore).performClick();
        MomentsTest.popup().findViewById(ViewIds.tvPraise).performClick();
        // The praise view showing on the row is taken as the sign that the like went through.
        waitFor(() -> MomentsTest.row(feed, "liked 14").findViewById(ViewIds.tvPraise).isShown());
        CirclesTest.join(circleId, "取消关注");
        app.login(owner);
        Activity news = Robolectric.buildActivity(BuinessGroupNewsActivity.class).setup().get();
        // The first load must finish before the refresh, so the two loads do not overlap.
        waitFor(AppDriver::requestsDone);
        ((SmartRefreshLayout) news.findViewById(ViewIds.refreshLayout)).autoRefresh(); // pulled down
        shows(root(news), "liked 14"); // the unread like
        ((View) findText(root(news), "查看更早的消息").getParent()).performClick(); // the footer
        shows(root(news), "用户0006"); // the application, below it
        // After the earlier notices load, the unread like must still be on the list.
        waitFor(AppDriver::requestsDone);
        shows(root(news), "liked 14");
    }

    // ------------------------------------------------------------ helpers

    private BusinessActivity ownCircle(String phone, String name) throws Exception {
        // Logs in as phone, creates a circle, sets circleId, and returns its detail once the
        // owner's 解散圈子 shows.
        app.login(phone);
        circleId = CirclesTest.create(name);
        return CirclesTest.open(circleId, "解散圈子");
    }

    /** The owner again, on the circle's detail. */
    private BusinessActivity owner(String phone) throws Exception {
        app.login(phone);
        return CirclesTest.open(circleId, "解散圈子");
    }

    /** A user who names themselves and joins the current circle. */
    private void member(String phone, String nickName) throws Exception {
        // The member stays logged in afterwards, so the owner must log back in before using owner
        // screens.
        app.login(phone);
        CirclesTest.nameMe(nickName);
        CirclesTest.join(circleId, "取消关注");
    }

    /** The current circle's member management, loaded. */
    private Activity members() {
        // setup() runs the full create, start and resume cycle, so the returned screen has begun
        // loading its members.
        return Robolectric.buildActivity(MemberActivity.class, new Intent().putExtra("circleId", circleId)).setup().get();
    }

    /** The member settings of a circle the user creates, opened from my circles. */
    private Activity memberSettings(String phone, String name) throws Exception {
        // The creator is logged in, creates the circle, sets circleId and opens its member
        // settings from my circles.
        app.login(phone);
        circleId = CirclesTest.create(name);
        return openMemberSettings(name);
    }

    /** With two followed cities allowed (the server's config) and listed, the user creates a circle and follows two cities on its settings. */
    private void followTwoCities(String phone, String name) throws Exception {
        // Both cities are registered under the same province before the picker loads them.
        call("POST", "system/sysArea/city", "{'cityId':571,'cityName':'Hangzhou 14','provinceId':33}");
        call("POST", "system/sysArea/city", "{'cityId':575,'cityName':'Shaoxing 14','provinceId':33}");
        loginWithCityLimit(phone);
        circleId = CirclesTest.create(name);
        // The member settings screen is used only to open the follow-region picker, so it is not
        // kept.
        openMemberSettings(name).findViewById(ViewIds.tagSetFollowRegion).performClick();
        BusinessSelectCityActivity cities = next(BusinessSelectCityActivity.class);
        pickCity(cities, "Hangzhou 14");
        pickCity(cities, "Shaoxing 14");
        cities.topBarLayout().tvRightView().performClick();
        AppDriver.tapDialogButton("确定");
        // Waiting for the picker to finish makes sure the save flow has ended before the caller
        // reads the settings.
        waitFor(cities::isFinishing);
    }

    /** Searches the city picker for a city and adds it to the chosen ones. */
    private static void pickCity(BusinessSelectCityActivity cities, String city) {
        // The search uses the name's first word: "Hangzhou 14" gives "Hangzhou".
        search(cities, city.split(" ")[0]);
        shows(root(cities), city);
        // The lookup stays inside the view pager, so a city already in the chosen list is not
        // tapped by mistake.
        row(findText(cities.findViewById(ViewIds.viewPager2), city)).performClick();
        // The chosen-city list must now include the city.
        shows(cities.findViewById(ViewIds.rvHotCity), city);
    }

    private Activity openMemberSettings(String name) throws Exception {
        Activity mine = CirclesTest.myCircles(name);
        row(findText(root(mine), name)).findViewById(R.id.tvSetting).performClick();
        Activity settings = next(BuinessSettingActivity.class);
        // 不限 appearing is taken as the sign that the settings screen has loaded its values.
        shows(root(settings), "不限");
        return settings;
    }

    /** Types into the city picker's search once the cities it searches have arrived. */
    private static void search(BusinessSelectCityActivity cities, String text) {
        // ViewModelProvider on the activity returns the same model instance the screen already
        // holds, so its LiveData shows the screen's own city list.
        BusinessCityViewModel model = new ViewModelProvider(cities).get(BusinessCityViewModel.class);
        // Typing before the list arrives would search an empty list, so the search waits for the
        // first value.
        waitFor(() -> model.getCityListLV().getValue() != null);
        ((EditText) cities.findViewById(ViewIds.editSearch)).setText(text);
    }

    /** The administrator's config (two followed cities at every VIP level), then a login, which reads it. */
    private void loginWithCityLimit(String phone) throws Exception {
        // circleConcernNum has eight entries, a limit of two for each VIP level. The other fields
        // are sent as empty strings.
        call("POST", "system/baseConfig/add", "{'paymentShow':'','downloadUrl':'','circleConcernNum':[2,2,2,2,2,2,2,2]}");
        app.login(phone);
        // The login copies the limit into the app preference businessFollowCityMaxNumber. Its
        // default of 0 means a value above zero shows the read is done.
        waitFor(() -> AppSPUtils.getInstance().getInt("businessFollowCityMaxNumber", 0) > 0);
    }

    private JsonObject held() {
        // The circle as the server holds it, which is where the owner's settings are stored.
        return call("GET", "user/userCircle/userCircleDetail/" + circleId, null).getAsJsonObject("data");
    }

    private JsonObject settingsOf() {
        // The logged-in user's own settings for the current circle, kept apart from the circle
        // record that held reads.
        return call("GET", "user/userCircle/getCircleMember?circleId=" + circleId, null).getAsJsonObject("data");
    }
}
