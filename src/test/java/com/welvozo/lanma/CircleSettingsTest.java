package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.CirclesTest.call;
import static com.welvozo.lanma.CirclesTest.circle;
import static com.welvozo.lanma.CirclesTest.row;
import static com.welvozo.lanma.CirclesTest.shows;
import static com.welvozo.lanma.CirclesTest.sure;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.JsonObject;
import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.buinessgroup.*;
import com.welvozo.lanma.buinessgroup.viewmodel.BusinessCityViewModel;
import com.welvozo.lanma.friendgroup.BusinessActivity;
import com.welvozo.lanma.main.HomeActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: circle settings the owner changes on the detail, the owner's join notifications, and the member's own settings. */
@RunWith(RobolectricTestRunner.class)
public class CircleSettingsTest {
    @Rule public final AppDriver app = new AppDriver();
    private String circleId;

    @Test
    public void strictCityModeAndFlowCheckGoToTheServer() throws Exception {
        BusinessActivity detail = ownCircle("13914100001", "Mode Circle 14");
        detail.findViewById(ViewIds.tagCityConcernType).performClick();
        AppDriver.tapDialogButton("严格模式");
        waitFor(() -> held().has("cityConcernType") && held().get("cityConcernType").getAsInt() == 2);
        shows(detail.findViewById(ViewIds.tagCityConcernType), "严格模式");

        ((TagLayout) detail.findViewById(ViewIds.tagFlowCheck)).getBtnSwitch().performClick();
        waitFor(() -> held().has("isVerify") && held().get("isVerify").getAsBoolean());
    }

    @Test
    public void deepCheckSwitchOpensIt() throws Exception {
        BusinessActivity detail = ownCircle("13914100002", "Deep Circle 14");
        ((TagLayout) detail.findViewById(ViewIds.tagDeepCheck)).getBtnSwitch().performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchTagAddedIsKept() throws Exception {
        BusinessActivity detail = ownCircle("13914100003", "Tag Circle 14");
        detail.findViewById(ViewIds.tagSearchTags).performClick();
        Activity tags = next(CircleTagSettingActivity.class);
        waitFor(AppDriver::requestsDone); // the screen's own load of the tags, which would land over the saved ones
        AppDriver.idle(100);
        tags.findViewById(R.id.btn_save).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_tag_name)).setText("oolong");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> held().has("tagNames") && held().get("tagNames").toString().equals("[\"oolong\"]"));
        shows(root(tags), "oolong");
    }

    @Test
    public void blacklistedUserIsLetBackIn() throws Exception {
        BusinessActivity detail = ownCircle("13914100004", "Black Circle 14");
        circle("{'circleId':" + circleId + ",'nickName':'Hal 14','accountId':'13914100091'}"); // a blacklist entry
        detail.findViewById(ViewIds.tagBackName).performClick();
        Activity black = next(BusinessBackNameActivity.class);
        shows(root(black), "Hal 14");
        row(findText(root(black), "Hal 14")).findViewById(R.id.tvSetting).performClick();
        sure();

        waitFor(() -> findText(root(black), "Hal 14") == null);
        assertEquals("[]", call("POST", "user/userCircle/blackList", "{'circleId':" + circleId + "}").getAsJsonArray("data").toString());
    }

    @Test
    public void postingPriceChosenShowsAndIsKept() throws Exception {
        BusinessActivity detail = ownCircle("13914100005", "Price Circle 14");
        call("POST", "system/coinCostConfig/add", "{'circlePostingPriceValue':['UNLIMITED','ONLY_ADMIN','5']}");
        detail.findViewById(ViewIds.tagPushRose).performClick();
        Intent pick = AppDriver.started(PostRequirementActivity.class);
        Activity prices = AppDriver.launch(pick);
        shows(root(prices), "5 个钻石");
        row(findText(root(prices), "5 个钻石")).performClick();
        shadowOf(detail).receiveResult(pick, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());

        shows(detail.findViewById(ViewIds.tagPushRose), "5 个钻石");
        waitFor(() -> "5".equals(held().get("circlePostingPrice").getAsString()));
    }

    @Test
    public void memberIsDeepBlacklisted() throws Exception {
        ownCircle("13914100006", "Deep Black Circle 14");
        circle("{'circleId':" + circleId + ",'nickName':'Ike 14','userId':13914100092,'accountId':'13914100092'}");
        Activity members = Robolectric.buildActivity(MemberActivity.class,
                new Intent().putExtra("circleId", circleId)).setup().get();
        shows(root(members), "Ike 14");
        row(findText(root(members), "Ike 14")).findViewById(R.id.tvDeepBlack).performClick();
        waitFor(() -> CirclesTest.dialogSays("深度拉黑"));
        sure();

        waitFor(() -> "深度拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blockingAllPostsIsKept() throws Exception {
        Activity settings = memberSettings("13914100007", "Block Circle 14", "");
        ((TagLayout) settings.findViewById(ViewIds.tagBlockAllCircles)).getBtnSwitch().performClick();
        waitFor(() -> settingsOf().get("isBlockPosts").getAsBoolean());
    }

    @Test
    public void followedCityRemovedIsSaved() throws Exception {
        Activity settings = memberSettings("13914100009", "Follow Circle 14",
                ",'concernCity':[{'cityId':571,'cityName':'Hangzhou 14'},{'cityId':575,'cityName':'Shaoxing 14'}]");
        shows(settings.findViewById(ViewIds.tagSetFollowRegion), "Hangzhou 14");
        settings.findViewById(ViewIds.tagSetFollowRegion).performClick();
        BusinessSelectCityActivity cities = next(BusinessSelectCityActivity.class);
        shows(root(cities), "Shaoxing 14");
        row(findText(root(cities), "Shaoxing 14")).findViewById(R.id.ivCorner).performClick();
        cities.topBarLayout().tvRightView().performClick();
        AppDriver.tapDialogButton("确定");

        waitFor(cities::isFinishing);
        assertEquals(1, settingsOf().getAsJsonArray("concernCity").size());
    }

    @Test
    public void defaultCityFoundBySearchIsKept() throws Exception {
        Activity settings = memberSettings("13962000001", "Default Circle 14", "");
        call("POST", "system/sysArea/city", "{'cityId':574,'cityName':'Ningbo 14','provinceId':33}"); // the cities the server lists
        settings.findViewById(ViewIds.tagSetDefaultCity).performClick();
        Intent pick = AppDriver.started(BusinessSelectCityActivity.class);
        BusinessSelectCityActivity cities = (BusinessSelectCityActivity) AppDriver.launch(pick);
        search(cities, "Ningbo");
        shows(root(cities), "Ningbo 14");
        row(findText(root(cities), "Ningbo 14")).performClick();
        shows(cities.findViewById(ViewIds.rvHotCity), "Ningbo 14");
        cities.topBarLayout().tvRightView().performClick();
        shadowOf(settings).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        waitFor(() -> settingsOf().has("defaultCity") && settingsOf().getAsJsonObject("defaultCity").get("cityName").getAsString().equals("Ningbo 14"));
        shows(settings.findViewById(ViewIds.tagSetDefaultCity), "Ningbo 14");
        // Opened again, the picker shows the provinces it keeps from the first time.
        settings.findViewById(ViewIds.tagSetDefaultCity).performClick();
        AppDriver.next(BusinessSelectCityActivity.class);
    }

    @Test
    public void followedCityAddedUnderTheConfiguredLimitIsSaved() throws Exception {
        app.login("13962000002");
        // The server's config: two followed cities at every VIP level; the app reads it on its next start.
        call("POST", "system/baseConfig/add", "{'paymentShow':'','downloadUrl':'','circleConcernNum':[2,2,2,2,2,2,2,2]}");
        call("POST", "system/sysArea/city", "{'cityId':577,'cityName':'Wenzhou 14','provinceId':33}");
        restartApp();
        Activity settings = openMemberSettings("Add Follow Circle 14", ",'concernCity':[{'cityId':571,'cityName':'Hangzhou 14'}]");
        settings.findViewById(ViewIds.tagSetFollowRegion).performClick();
        BusinessSelectCityActivity cities = next(BusinessSelectCityActivity.class);
        search(cities, "Wenzhou");
        shows(root(cities), "Wenzhou 14");
        row(findText(root(cities), "Wenzhou 14")).performClick();
        shows(cities.findViewById(ViewIds.rvHotCity), "Wenzhou 14");
        cities.topBarLayout().tvRightView().performClick();
        AppDriver.tapDialogButton("确定");

        waitFor(cities::isFinishing);
        assertEquals(2, settingsOf().getAsJsonArray("concernCity").size());
    }

    @Test
    public void joinApplicationShowsInTheOwnersCircleNotifications() throws Exception {
        String owner = "13962000003";
        app.login("13962000004"); // the applicant
        circleId = circle("{'name':'Notice Circle 14','status':1,'userId':'" + owner + "'}"); // the owner's circle
        call("POST", "user/userCircle/applyJoin", "{'circleId':" + circleId + ",'inviterId':''}");
        app.login(owner);
        Activity news = Robolectric.buildActivity(BuinessGroupNewsActivity.class).setup().get();
        shows(root(news), "13962000004");
        shows(root(news), "申请入圈");
        row(findText(root(news), "13962000004")).performClick();

        assertEquals(circleId, AppDriver.started(NewFlowActivity.class).getStringExtra("circleId"));
    }

    // ------------------------------------------------------------ helpers

    private BusinessActivity ownCircle(String phone, String name) throws Exception {
        app.login(phone);
        circleId = circle("{'name':'" + name + "','introduce':'about','status':1,'userStatus':1,'isOwner':true,'isAdmin':true,'circlePostingPrice':'UNLIMITED'}");
        return CirclesTest.open(circleId, "解散圈子");
    }

    /** The member settings of a circle the user follows, opened from my circles. */
    private Activity memberSettings(String phone, String name, String more) throws Exception {
        app.login(phone);
        return openMemberSettings(name, more);
    }

    private Activity openMemberSettings(String name, String more) throws Exception {
        circleId = circle("{'name':'" + name + "','status':1,'userStatus':1}");
        circle("{'circleId':" + circleId + ",'lookMyPost':0,'isBlockPosts':false" + more + "}");
        Activity mine = CirclesTest.myCircles(name);
        row(findText(root(mine), name)).findViewById(R.id.tvSetting).performClick();
        Activity settings = next(BuinessSettingActivity.class);
        shows(root(settings), "不限");
        return settings;
    }

    /** Types into the city picker's search once the cities it searches have arrived. */
    private static void search(BusinessSelectCityActivity cities, String text) {
        BusinessCityViewModel model = new ViewModelProvider(cities).get(BusinessCityViewModel.class);
        waitFor(() -> model.getCityListLV().getValue() != null);
        ((EditText) cities.findViewById(ViewIds.editSearch)).setText(text);
    }

    /** The app's next start with the user still logged in (a new process would start its services again): the config is fetched. */
    private static void restartApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field started = DemoApplication.class.getDeclaredField("servicesStarted");
        started.setAccessible(true);
        started.setBoolean(context, false);
        AppDriver.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        AppDriver.started(HomeActivity.class);
        waitFor(() -> AppSPUtils.getInstance().getInt("businessFollowCityMaxNumber", 0) > 0);
    }

    private JsonObject held() {
        return call("GET", "user/userCircle/userCircleDetail/" + circleId, null).getAsJsonObject("data");
    }

    private JsonObject settingsOf() {
        return call("GET", "user/userCircle/getCircleMember?circleId=" + circleId, null).getAsJsonObject("data");
    }
}
