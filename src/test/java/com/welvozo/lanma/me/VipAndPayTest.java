/*
 * Robolectric tests that log a user in, seed server state through AppDriver.backend, and tap from
 * the me tab into the VIP, diamond, premium-number, wallet and pay-password screens. After each
 * flow they check both what the screens show and what the backend answers. Screens open one after
 * another through next or started, and every asynchronous reply is awaited with waitFor polling
 * rather than a fixed delay. The private helpers at the end share one pattern: find a view by its
 * text, climb to an ancestor that has a click listener, tap it, then wait for the result.
 */
package com.welvozo.lanma.me;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.meTab;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.melmezo.lanma.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.bean.UIConfig;
import com.welvozo.common.util.UserManager;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.imextension.activity.ChooseContactActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.ApplicationCionActivity;
import com.welvozo.lanma.me.activity.BeautifulAccountRightsActivity;
import com.welvozo.lanma.me.activity.ApplicationCoinDetailsActivity;
import com.welvozo.lanma.me.activity.ForgetPwdChooseValidateTypeActivity;
import com.welvozo.lanma.me.activity.MyVipInfoActivity;
import com.welvozo.lanma.me.activity.ValidatePhoneActivity;
import com.welvozo.lanma.me.activity.VipFunctionActivity;
import com.welvozo.lanma.me.activity.lianghao.LianghaoMallActivity;
import com.welvozo.lanma.me.activity.lianghao.LianghaoSearchActivity;
import com.welvozo.lanma.me.activity.lianghao.MyLianghaoActivity;
import com.welvozo.lanma.wallet.ExchangeCoinActivity;
import com.welvozo.lanma.wallet.PaySettingActivity;
import com.welvozo.lanma.wallet.SetPayPwdActivity;
import com.welvozo.lanma.wallet.WalletActivity;
import com.welvozo.lanma.wallet.WalletDetailsActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP, diamonds, premium numbers, the wallet and the pay password, reached from the me tab of a user logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class VipAndPayTest {
    /**
     * The rule object supplies login, so a test can switch the active user with app.login at any
     * point.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // A fixed 16 ms Choreographer frame delay lets frame callbacks run when the looper is
        // idled forward, so animations and list layouts settle.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        UserManager.INSTANCE.clearData(); // the app's cached user stays in the process from the test before
    }

    // ---------------------------------------------------------------- VIP and diamonds

    @Test
    public void vipPackageBoughtWithDiamondsMakesTheBuyerAMember() throws Exception {
        // Logging in rebuilds HomeActivity, so the me tab shown belongs to this user.
        HomeActivity home = login("13911000001");
        AppDriver.setPayPassword("135790");
        // The starting balance is set on the server before the VIP screen opens, so the screen and
        // the purchase both see 50.
        backend("user/userInfo/updateUserInfo", "{\"gold\":\"50\"}"); // diamonds an administrator credited
        backend("system/sysVipConfig/add", "{\"type\":1,\"name\":\"月卡\",\"price\":30,\"lifespan\":30,\"orderNum\":1}");
        Activity vip = vipScreen(home, NO_VIP);
        pick(vip, "会员30天");
        vip.findViewById(R.id.tvOpen).performClick();
        pwdDialog("135790");
        waitFor(vip::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The 30-diamond package is taken from the 50 credited above, which leaves 50 - 30 = 20.
        holds(USER, "\"gold\":\"20\"");
        // The expected expiry is 30 days of 86,400,000 ms each from now, formatted as a date only;
        // the long literal keeps 30 * 86400000 = 2,592,000,000 from overflowing int.
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30 * 86400_000L));
        // Passing "{}" changes no field, so the reopened screen reads the membership the purchase
        // just wrote.
        Activity again = vipScreen(home, "{}");
        waitFor(() -> (until + " 到期").equals(text(again, R.id.tvIntroduce)));
        FragmentMeBinding me = meTab(Robolectric.buildActivity(HomeActivity.class).setup().get()); // home shown again
        // The me tab of the new home must show the VIP badge and level 1, which the purchase gave.
        waitFor(() -> me.ivVip.isShown() && "lv.1".equals(me.tvLevel.getText().toString()));
    }

    @Test
    public void vipOrderWithoutAPayPasswordOpensPaySettingsAndAWrongOneIsRefused() throws Exception {
        // No pay password is set here, so the first attempt takes the no-password branch.
        HomeActivity home = login("13911000018");
        backend("user/userInfo/updateUserInfo", "{\"gold\":\"50\"}");
        backend("system/sysVipConfig/add", "{\"type\":1,\"name\":\"周卡\",\"price\":10,\"lifespan\":7,\"orderNum\":1}");
        Activity vip = vipScreen(home, NO_VIP);
        vip.findViewById(R.id.tvOpen).performClick();
        pwdDialog("135790");
        started(PaySettingActivity.class); // none set: the app sends the user to set one
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        // A password that differs from the one typed next sets up the wrong-password case on the
        // second attempt.
        AppDriver.setPayPassword("246810");
        vip.findViewById(R.id.tvOpen).performClick();
        pwdDialog("135790");
        // The toast is polled because the password is checked only after the server replies.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未开通会员", text(vip, R.id.tvIntroduce));
        // A refused order leaves the balance at the 50 credited above.
        holds(USER, "\"gold\":\"50\"");
    }

    @Test
    public void vipGivenToAFriendMakesTheFriendAMember() throws Exception {
        // The friend logs in first, and the buyer's login afterwards makes the buyer the active
        // user for the purchase.
        String friend = "13911000099";
        app.login(friend);
        HomeActivity home = login("13911000002");
        AppDriver.setPayPassword("135790");
        backend("user/userInfo/updateUserInfo", "{\"gold\":\"100\"}");
        backend("system/sysVipConfig/add", "{\"type\":1,\"name\":\"季卡\",\"price\":80,\"lifespan\":90,\"orderNum\":1}");
        Activity vip = vipScreen(home, NO_VIP);
        vip.findViewById(R.id.tvGiveAway).performClick();
        // Tapping give-away must start the contact picker with a config whose title is checked
        // next.
        Intent pick = started(ChooseContactActivity.class);
        assertEquals("选择好友", ((UIConfig) pick.getParcelableExtra("uiConfig")).getTitle());
        // The picker answers with the chosen friends' ids, as ChooseContactActivity does.
        shadowOf(vip).receiveResult(pick, 3, new Intent().putStringArrayListExtra("friendIdList", new ArrayList<>(Arrays.asList(friend))));
        // A friend is chosen before the package, so the order made by tvOpen goes to the friend.
        pick(vip, "会员90天");
        vip.findViewById(R.id.tvOpen).performClick();
        pwdDialog("135790");
        waitFor(vip::isFinishing);
        // 100 - 80 = 20 diamonds left for the buyer.
        holds(USER, "\"gold\":\"20\"");
        // The gift leaves the buyer's own membership flag unset.
        holds(USER, "\"vipFlag\":\"0\"");
        // Logging the friend in switches the USER query to the friend's record, which must now
        // carry the membership.
        app.login(friend);
        holds(USER, "\"vipFlag\":\"1\"");
    }

    @Test
    public void vipLevelDetailShowsTheLevel() throws Exception {
        HomeActivity home = login("13911000003");
        backend("system/sysVipConfig/add", "{\"type\":1,\"name\":\"年卡\",\"price\":300,\"lifespan\":365,\"orderNum\":1}");
        // The user fields put the account at level 3 with 1200 experience before the screen opens,
        // and the growth-value text leads to the level detail.
        vipScreen(home, "{\"vipFlag\":\"1\",\"vipLevel\":3,\"experience\":1200,\"vipExpireTime\":\"2027-12-31 00:00:00\"}").findViewById(R.id.tvGrowthValueText).performClick();
        Activity level = next(MyVipInfoActivity.class);
        // Both values come from the user record written above.
        waitFor(() -> "LV3".equals(text(level, R.id.tvVipLevel)) && "1200".equals(text(level, R.id.tvVipExprence)));
    }

    @Test
    public void diamondHistoryEntryIsDeleted() throws Exception {
        HomeActivity home = login("13911000004");
        // A log entry posted on the server is what the history list shows.
        backend("user/userGoldLog/add", "{\"changeGold\":\"+60\",\"remark\":\"充值到账\"}");
        meTab(home).tvDiamondTitle.performClick();
        Activity diamonds = next(ApplicationCionActivity.class);
        waitFor(() -> "0".equals(text(diamonds, R.id.tvCoinMoney))); // a new account's balance
        diamonds.findViewById(R.id.tagDetails).performClick();
        Activity history = next(ApplicationCoinDetailsActivity.class);
        RecyclerView list = history.findViewById(R.id.rvList);
        // Rows arrive asynchronously, so the list is polled until the posted entry shows.
        waitFor(() -> find(list, "充值到账") != null);
        // The first row is the only entry posted for this new account.
        list.getChildAt(0).performLongClick();
        // The confirm dialog's positive button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        find(history.getWindow().getDecorView(), "返回").performClick(); // the word beside the back placeholder
        waitFor(history::isFinishing);
        diamonds.findViewById(R.id.tagDetails).performClick(); // opened again, the server's list holds it no more
        RecyclerView again = next(ApplicationCoinDetailsActivity.class).findViewById(R.id.rvList);
        // Without waiting for the reopened screen's request and then idling, the count of 0 could
        // be read before the reply binds, and the test would pass whatever the server holds.
        waitFor(AppDriver::requestsDone);
        idle(100);
        assertEquals(0, again.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- premium numbers

    @Test
    public void mallListsAPostedNumberAndItsPurchaseEndsUnpaid() throws Exception {
        login("13911000005");
        // This posting has targetType 1, unlike the diamond purchases below, which post targetType
        // 0.
        backend("system/sysLuckNumber/add", "{\"number\":\"88886666\",\"luckNumber\":\"88886666\",\"luckType\":\"0\",\"gold\":99,\"targetType\":\"1\"}");
        Activity mall = mall();
        RecyclerView list = mall.findViewById(R.id.rvList);
        waitFor(() -> find(list, "88886666") != null);
        // The number's text may sit inside the row, so the tap goes to its nearest clickable
        // ancestor.
        clickable(find(list, "88886666")).performClick();
        // The idle lets the pay-choice dialog show before its first row is tapped.
        idle(100);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvPayList)).getChildAt(0).performClick();
        // The order is made and its payment asked for; the payment stand-in gives no pay data, so nothing is paid.
        waitFor(() -> "微信支付参数不完整".equals(ShadowToast.getTextOfLatestToast()));
        // An order for the number exists on the server even though payment went no further.
        holds("order/luckNumber/list", "\"luckNumber\":\"88886666\"");
    }

    @Test
    public void searchFindsAListedNumberAndOffersFeedbackForAnUnknownOne() throws Exception {
        login("13911000006");
        backend("system/sysLuckNumber/add", "{\"number\":\"52013146\",\"luckNumber\":\"52013146\",\"gold\":66,\"targetType\":\"0\"}");
        // The search field in the mall only opens the search screen; typing happens there.
        mall().findViewById(R.id.edSearch).performClick();
        Activity search = next(LianghaoSearchActivity.class);
        ((EditText) search.findViewById(R.id.edSearch)).setText("52013146");
        RecyclerView found = search.findViewById(R.id.rvList);
        // Typing alone triggers the search; no button is pressed.
        waitFor(() -> find(found, "52013146") != null);
        ((EditText) search.findViewById(R.id.edSearch)).setText("13145200");
        // A number that was never posted yields the tips text, which offers feedback.
        waitFor(() -> text(search, R.id.tvSearchTips).contains("该靓号暂未上架"));
        search.findViewById(R.id.tvSubmit).performClick();
        // The submitted feedback reaches the server carrying the searched number.
        holds("system/luckMsg/list", "\"number\":\"13145200\"");
    }

    @Test
    public void numberBoughtWithDiamondsIsPaidFromTheBalanceAndKept() throws Exception {
        login("13911000017");
        AppDriver.setPayPassword("135790");
        backend("system/sysLuckNumber/add", "{\"number\":\"66668888\",\"luckNumber\":\"66668888\",\"gold\":99,\"targetType\":\"0\"}");
        // The balance is still 0 here, below the price of 99.
        buyWithDiamonds("66668888");
        // The refusal shows as a dialog rather than a toast, so dialogSays reads the latest
        // dialog.
        waitFor(() -> dialogSays("钻石不足")); // none held yet: refused, and a recharge is offered
        backend("user/userInfo/updateUserInfo", "{\"gold\":\"150\"}"); // diamonds an administrator credited
        // mall() rebuilds home, so the second purchase reads the new balance.
        Activity mall = buyWithDiamonds("66668888");
        waitFor(() -> dialogSays("购买成功"));
        // 150 - 99 = 51 diamonds left.
        holds(USER, "\"gold\":\"51\"");
        mall.findViewById(R.id.tvMyLianghao).performClick();
        RecyclerView mine = next(MyLianghaoActivity.class).findViewById(R.id.rvList);
        waitFor(() -> find(mine, "66668888") != null);
        // Exactly one row shows, even though other tests in the process have bought numbers.
        assertEquals(1, mine.getAdapter().getItemCount()); // only the user's own, not others' bought before
    }

    @Test
    public void myNumberIsListedForSaleAndDelisted() throws Exception {
        login("13911000007");
        AppDriver.setPayPassword("135790");
        backend("system/sysLuckNumber/add", "{\"number\":\"66661111\",\"luckNumber\":\"66661111\",\"gold\":10,\"targetType\":\"0\"}");
        // The balance equals the price, so the purchase uses up exactly all of it.
        backend("user/userInfo/updateUserInfo", "{\"gold\":\"10\"}"); // diamonds an administrator credited
        Activity mall = buyWithDiamonds("66661111");
        waitFor(() -> dialogSays("购买成功"));
        mall.findViewById(R.id.tvMyLianghao).performClick();
        Activity mine = next(MyLianghaoActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvList);
        waitFor(() -> find(list, "66661111") != null);
        // Each row of the user's numbers has its own list-for-sale button.
        list.getChildAt(0).findViewById(R.id.tvList).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editContent)).setText("520");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick(); // "can't delist within 24 h": confirm
        // Status 1 with price 520 is the server's record of the listing.
        waitFor(() -> luck().contains("\"status\":\"1\"") && luck().contains("\"price\":\"520\""));
        // After listing, the row must show the delist button before it can be tapped.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvBelowList).isShown());
        list.getChildAt(0).findViewById(R.id.tvBelowList).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Delisting returns the number's status to 0 on the server.
        waitFor(() -> luck().contains("\"status\":\"0\""));
    }

    @Test
    public void rightsPageShowsTheRightsText() throws Exception {
        login("13911000016");
        // The rights text is an agreement of type 6, and the rights page loads it.
        backend("system/agreement/add", "{\"type\":\"6\",\"content\":\"靓号权益说明16\"}");
        mall().findViewById(R.id.tvPrivilege).performClick();
        WebView page = next(BeautifulAccountRightsActivity.class).findViewById(R.id.webView);
        // The page loads its HTML with loadDataWithBaseURL, and the shadow WebView keeps the last
        // call for inspection.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("靓号权益说明16"));
    }

    // ---------------------------------------------------------------- wallet

    @Test
    public void walletShowsTheEarnedPoints() throws Exception {
        HomeActivity home = login("13911000008");
        // Points and frozen points are written before the wallet opens.
        backend("user/userInfo/updateUserInfo", "{\"points\":\"880\",\"freezePoints\":\"20\"}");
        Activity wallet = wallet(home);
        // The frozen value is compared only at the end, so any text before the number is allowed.
        waitFor(() -> "880".equals(text(wallet, R.id.tvIntegral)) && text(wallet, R.id.tvFreezeIntegral).endsWith("20"));
    }

    @Test
    public void pointsHistoryShowsAChange() throws Exception {
        HomeActivity home = login("13911000009");
        // A points change of 25 shows in the list as "+25".
        backend("user/userPointsSettlement/userGoldLog/add", "{\"changePoints\":25,\"remark\":\"分销收益\"}");
        wallet(home).findViewById(R.id.tagWalletDetails).performClick();
        Activity details = next(WalletDetailsActivity.class);
        waitFor(() -> find(details.findViewById(R.id.rvList), "分销收益") != null && find(details.findViewById(R.id.rvList), "+25") != null);
    }

    @Test
    public void pointsAreExchangedForDiamonds() throws Exception {
        HomeActivity home = login("13911000011");
        AppDriver.setPayPassword("135790");
        // The rule is 100 points for 10 diamonds, which the exchange screen repeats in its info
        // text.
        backend("system/pointsCash/add", "{\"platformPoints\":\"100\",\"platformCoin\":\"10\"}"); // the administrator's rule
        backend("user/userInfo/updateUserInfo", "{\"points\":\"500\"}"); // points earned
        wallet(home).findViewById(R.id.tagExchangeGold).performClick();
        Activity exchange = next(ExchangeCoinActivity.class);
        waitFor(() -> text(exchange, R.id.tvExchangeInfo).equals("100积分可兑换10钻石"));
        ((EditText) exchange.findViewById(R.id.editNum)).setText("200");
        exchange.findViewById(R.id.tvExchange).performClick();
        pwdDialog("135790");
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 500 - 200 = 300 points left on the screen.
        waitFor(() -> "300".equals(text(exchange, R.id.tvIntegral)));
        // The 20 diamonds from the exchange are added to a new account's 0.
        holds(USER, "\"gold\":\"20\"");
    }

    @Test
    public void wechatAuthResultBindsWechatForPayouts() throws Exception {
        HomeActivity home = login("13911000015");
        Activity wallet = wallet(home);
        // Tapping bind starts the WeChat auth; the result is fed in by hand below.
        wallet.findViewById(R.id.tagBindWX).performClick();
        // WeChat hands its auth result to the app's entry screen, which tells the wallet.
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK and a code are what the entry activity passes on as a successful auth.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-15";
        // The entry activity is built and its onResp called directly, as the SDK would call it.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The wallet's bind row changes its right text once the binding is confirmed.
        waitFor(() -> "已绑定".equals(((TagLayout) wallet.findViewById(R.id.tagBindWX)).getRightText()));
    }

    // ---------------------------------------------------------------- pay password

    @Test
    public void payPasswordIsSetFromPaySettings() throws Exception {
        HomeActivity home = login("13911000012");
        AppDriver.setPayPassword("246810");
        // The password set through AppDriver is on the server before the settings screen reads it.
        holds(USER, "\"payPassword\":\"246810\"");
        // Pay settings, opened again, read the user from the server: a password is set, so it offers a change.
        clickable(find(meTab(home).getRoot(), "支付设置")).performClick();
        Activity settings = next(PaySettingActivity.class);
        // The entry's left text depends on the server's user record, which reports that a password
        // is set.
        waitFor(() -> "修改支付密码".equals(((TagLayout) settings.findViewById(R.id.tagModifyPwd)).getLeftTextView().getText().toString()));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        HomeActivity home = login("13911000013");
        AppDriver.setPayPassword("246810");
        // With a password already set, this entry opens the change flow, whose first step checks
        // the old password.
        Activity change = payPasswordScreen(home, R.id.tagModifyPwd);
        waitFor(() -> "修改支付密码".equals(text(change, R.id.tvTitle)));
        typePwd(change, "111111");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password keeps the screen on the check step.
        assertEquals("修改支付密码", text(change, R.id.tvTitle));
        typePwd(change, "246810");
        // The right old password moves the screen to entering a new one.
        waitFor(() -> "设置支付密码".equals(text(change, R.id.tvTitle)));
        typePwd(change, "135792");
        // The new password is typed twice, the second time as confirmation.
        typePwd(change, "135792");
        waitFor(change::isFinishing);
        // The server now holds the new password.
        holds(USER, "\"payPassword\":\"135792\"");
    }

    @Test
    public void payPasswordIsResetBySms() throws Exception {
        HomeActivity home = login("13911000014");
        AppDriver.setPayPassword("246810");
        // The forgot entry stays on the settings screen, which starts the choose-type screen
        // picked up next.
        payPasswordScreen(home, R.id.tagForgetPwd);
        Activity choose = next(ForgetPwdChooseValidateTypeActivity.class);
        RecyclerView ways = choose.findViewById(R.id.rvList);
        // The verification options load asynchronously.
        waitFor(() -> find(ways, "手机验证码") != null);
        clickable(find(ways, "手机验证码")).performClick();
        Activity phone = next(ValidatePhoneActivity.class);
        ((EditText) phone.findViewById(R.id.editCode)).setText("123456");
        // The code typed matches the one used at login.
        phone.findViewById(R.id.tvRight).performClick();
        Activity reset = next(SetPayPwdActivity.class);
        typePwd(reset, "975310");
        // As with a change, the new password is typed twice.
        typePwd(reset, "975310");
        waitFor(reset::isFinishing);
        holds(USER, "\"payPassword\":\"975310\"");
    }

    // ---------------------------------------------------------------- driving the app

    private static Activity vipScreen(HomeActivity home, String userFields) throws Exception {
        // The user fields are written before the screen opens, so its first load reads them.
        backend("user/userInfo/updateUserInfo", userFields);
        meTab(home).tvMemberTitle.performClick();
        Activity vip = next(VipFunctionActivity.class);
        RecyclerView meals = vip.findViewById(R.id.rvList);
        // The screen is handed back only once its package list has loaded.
        waitFor(() -> meals.getAdapter().getItemCount() > 0);
        return vip;
    }

    /** Taps the package whose card reads this: the test's own, posted last, so at the list's end. */
    private static void pick(Activity vip, String label) {
        RecyclerView meals = vip.findViewById(R.id.rvList);
        // Scrolling to the last position makes the newest package's card laid out and findable.
        meals.scrollToPosition(meals.getAdapter().getItemCount() - 1);
        // The idle lets the scroll lay out the rows before the search.
        idle(100);
        clickable(find(meals, label)).performClick();
    }

    /** The premium-number mall, which the me tab opens once the shop switch (the PC address setting) is on. */
    private static Activity mall() throws Exception {
        // Posting an address is what turns the shop switch on for the me tab.
        backend("system/config/pc/address/add", "{\"address\":\"http://127.0.0.1/\"}");
        // Home loads every tab at its start, the me tab asking for the switch then: open home again.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentMeBinding me = meTab(home);
        // The switch is read by reflection from MeFragmentKt's private field, since the tab
        // exposes nothing else that shows it.
        java.lang.reflect.Field open = MeFragmentKt.class.getDeclaredField("isShopSwitchEnabled");
        open.setAccessible(true);
        // The shop switch reaches the me tab.
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                try {
                    if (f instanceof MeFragmentKt && open.getBoolean(f)) return true;
                } catch (IllegalAccessException e) {
                    // A reflection failure is rethrown as an assertion so the test fails there
                    // instead of waiting on.
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        // Only after the switch is on does this entry open the mall.
        me.tvLianghaoTitle.performClick();
        return next(LianghaoMallActivity.class);
    }

    /** Picks the number in the mall and pays for it with diamonds (the pay password asked for on the way). */
    private static Activity buyWithDiamonds(String number) throws Exception {
        Activity mall = mall();
        RecyclerView list = mall.findViewById(R.id.rvList);
        waitFor(() -> find(list, number) != null);
        // The number's text is climbed to its clickable row.
        clickable(find(list, number)).performClick();
        idle(100);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvPayList)).getChildAt(0).performClick();
        // The password dialog follows the pay choice, and the fixed password set by the callers is
        // typed into it.
        pwdDialog("135790");
        return mall;
    }

    private static boolean dialogSays(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must exist, be showing and contain the text, so a dismissed dialog from
        // earlier doesn't match.
        return d != null && d.isShowing() && AppDriver.findText(d.getWindow().getDecorView(), text) != null;
    }

    private static Activity wallet(HomeActivity home) throws Exception {
        // The wallet entry is found by its label in the me tab, then climbed to its clickable
        // ancestor.
        clickable(find(meTab(home).getRoot(), "我的收益")).performClick();
        return next(WalletActivity.class);
    }

    /** Pay settings from the me tab, then the given entry (set / change, or forgotten). */
    private static Activity payPasswordScreen(HomeActivity home, int entry) throws Exception {
        // Both password entries start from pay settings opened from the me tab.
        clickable(find(meTab(home).getRoot(), "支付设置")).performClick();
        Activity settings = next(PaySettingActivity.class);
        // The entry decides between set and change from the user's reply, so the tap waits until
        // every request is done and the reply is bound.
        waitFor(AppDriver::requestsDone); // the user's reply tells the entry whether to set or change
        idle(100);
        settings.findViewById(entry).performClick();
        // Only the change entry opens SetPayPwdActivity directly; for the other entry the settings
        // screen is returned and the caller picks up the next screen.
        return entry == R.id.tagModifyPwd ? next(SetPayPwdActivity.class) : settings;
    }

    private static void typePwd(Activity screen, String pwd) {
        ((TextView) screen.findViewById(R.id.editPwd)).setText(pwd);
        // The idle lets a full password entered by setText be handled before the caller checks
        // anything.
        idle(100);
    }

    private static void pwdDialog(String pwd) {
        // The idle lets the dialog show before its field is looked up; the text is typed after it.
        idle(100);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editPwd)).setText(pwd);
    }

    /** The user's record at the backend. */
    private static final String USER = "user/userInfo/getAppUserInfo";
    /** What the server holds of a user who never was a member. */
    private static final String NO_VIP = "{\"vipFlag\":\"0\",\"vipLevel\":0,\"vipExpireTime\":\"\"}";

    /** Waits until what the backend answers on this path holds the fragment. */
    private static void holds(String path, String fragment) {
        // A one-element array lets the lambda record the last answer for the failure message.
        String[] last = {""};
        try {
            // The backend answer is fetched again on each poll until it contains the fragment.
            waitFor(() -> (last[0] = backend(path, "{}")).contains(fragment));
        } catch (AssertionError e) {
            // An AssertionError from waitFor is rethrown with the path and the last answer, so a
            // failure shows what the server held.
            throw new AssertionError(path + " answers " + last[0]);
        }
    }

    private static String luck() {
        // The user's numbers are queried filtered to the one bought in the sale test.
        return backend("user/userLuck/listUserLuckNumber", "{\"luckNumber\":\"66661111\"}");
    }

    /**
     * The user is logged in through the rule, then a fresh HomeActivity is built for that user.
     */
    private HomeActivity login(String phone) throws Exception {
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        // A missing view gives an empty string instead of a NullPointerException, so polling
        // conditions simply stay false.
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private static View clickable(View v) {
        // A label that was not found fails here instead of at the climb.
        assertNotNull(v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** The TextView under root whose text contains the label, or null. */
    private static View find(View view, String label) {
        // The match uses contains, so a label can be part of a longer text, such as "到期" in a date
        // line.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(label)) return view;
        // The search is depth first in child order, and the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        // No match anywhere under the view gives null.
        return null;
    }
}
