/*
 * Drives the app under Robolectric from the me tab of a logged-in user. Each test logs in its own
 * phone number through the AppDriver rule, builds HomeActivity, then taps through screens,
 * building each started activity with next() and waiting on toasts, view text or backend replies.
 * A screen's result is handed back to its caller by hand with receiveResult, because activities
 * built one by one are not wired to each other. backend() both seeds data (coin packages, cash
 * rules, security questions, points) and reads back what the app stored, so the tests check the
 * server's state as well as the screen.
 */
package com.welvozo.lanma.me;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.clickText;
import static com.welvozo.lanma.AppDriver.find;
import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.meTab;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.melmezo.lanma.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.ModifyTextActivity;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.ApplicationCionActivity;
import com.welvozo.lanma.me.activity.EditProfileActivity;
import com.welvozo.lanma.me.activity.FeedBackActivity;
import com.welvozo.lanma.me.activity.FeedBackAndHelpActivity;
import com.welvozo.lanma.me.activity.ForgetPwdChooseValidateTypeActivity;
import com.welvozo.lanma.me.activity.SettingActivity;
import com.welvozo.lanma.me.activity.ValidateSecurityproblemActivity;
import com.welvozo.lanma.wallet.ApplyWithdrawActivity;
import com.welvozo.lanma.wallet.PaySettingActivity;
import com.welvozo.lanma.wallet.SetPayPwdActivity;
import com.welvozo.lanma.wallet.WalletActivity;
import com.welvozo.lanma.wallet.WithdrawHistoryActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab and the wallet, driven from the me tab of a user logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MeAndWalletTest {
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void frames() {
        // A frame every 16 ms of the app's clock, so a screen that asks for frame after frame does not hold up idle().
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void meTabShowsTheLoggedInUser() throws Exception {
        FragmentMeBinding me = meTab(login("13900001001"));
        // A newly logged-in account shows its phone number as its ID, so "ID号:13900001001" proves
        // the tab loaded this test's user.
        waitFor(() -> me.tvId.getText().toString().equals("ID号:13900001001"));
    }

    @Test
    public void editProfileSavesTheNickname() throws Exception {
        HomeActivity home = login("13900001002");
        FragmentMeBinding me = meTab(home);
        me.viewEditProfile.performClick();
        Activity edit = next(EditProfileActivity.class);
        edit.findViewById(R.id.tagName).performClick();
        Activity modify = next(ModifyTextActivity.class);
        ((EditText) modify.findViewById(R.id.editContent)).setText("小蓝");
        modify.findViewById(R.id.tvRight).performClick();
        // The nickname comes back only through this hand-over: the intent EditProfile started for
        // a result, paired with the result ModifyTextActivity set when tvRight was tapped; without
        // it EditProfile never sees the new name.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The me tab loads the user again from the backend.
        waitFor(() -> me.tvName.getText().toString().equals("小蓝"));
        assertEquals("小蓝", me.tvName.getText().toString());
    }

    @Test
    public void feedbackIsPosted() throws Exception {
        clickText(meTab(login("13900001003")).getRoot(), "帮助/反馈");
        Activity help = next(FeedBackAndHelpActivity.class);
        help.findViewById(R.id.llFeedback).performClick();
        Activity feedback = next(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.editContent)).setText("扫码加好友打不开");
        feedback.findViewById(R.id.tvSure).performClick();
        waitFor(feedback::isFinishing);
        // Reading the feedback list from the backend proves the post reached the server, not
        // merely that the screen closed.
        assertTrue(backend("user/userFeedback/list", "{}").contains("扫码加好友打不开"));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        clickText(meTab(login("13900001004")).getRoot(), "设置");
        Activity settings = next(SettingActivity.class);
        settings.findViewById(R.id.tagLogOut).performClick();
        // btn_pos is the confirming button of the logout dialog; after it the login screen must
        // start and the stored token must be empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        next(MainLoginActivity.class);
        assertEquals("", AppSPUtils.getInstance().getString("userToken", ""));
    }

    @Test
    public void diamondRechargeEndsUnpaid() throws Exception {
        HomeActivity home = login("13900001005");
        // One package is seeded, so the screen's list is ready exactly when its item count reaches
        // 1.
        backend("system/coinPackage/add", "{\"coinCount\":\"60\",\"price\":6.0,\"experience\":\"0\",\"orderNum\":\"1\"}");
        meTab(home).tvDiamondTitle.performClick();
        Activity recharge = next(ApplicationCionActivity.class);
        RecyclerView packages = recharge.findViewById(R.id.rvList);
        waitFor(() -> packages.getAdapter().getItemCount() == 1);
        recharge.findViewById(R.id.ivAgreementCheck).performClick();
        recharge.findViewById(R.id.tvSure).performClick();
        Dialog payTypes = ShadowDialog.getLatestDialog();
        // The pay-type dialog's list is given 100 ms of clock so that it is laid out and its first
        // row exists to be tapped.
        idle(100);
        ((RecyclerView) payTypes.findViewById(R.id.rvPayList)).getChildAt(0).performClick();
        // The order is made and its payment asked for; the payment answers no pay data, so nothing is paid.
        waitFor(() -> "微信支付参数不完整".equals(ShadowToast.getTextOfLatestToast()));
        // The order list names a coin package, so the order was created even though it was never
        // paid.
        assertTrue(backend("order/coin/list", "{}").contains("\"coinPackageId\""));
    }

    @Test
    public void withdrawalIsPostedWithItsAmount() throws Exception {
        HomeActivity home = login("13900001006");
        AppDriver.setPayPassword("135790");
        // With 100 points worth 10 and a balance of 500, asking for 300 should leave 500 − 300 =
        // 200 points shown, the 300 held until review.
        backend("system/pointsCash/add", "{\"cashPoints\":\"100\",\"cashMoney\":\"10\"}"); // the administrator's rule
        backend("user/userInfo/updateUserInfo", "{\"points\":\"500\"}"); // points earned
        clickText(meTab(home).getRoot(), "我的收益");
        Activity wallet = next(WalletActivity.class);
        wallet.findViewById(R.id.tvWithdraw).performClick();
        Activity apply = next(ApplyWithdrawActivity.class);
        waitFor(() -> text(root(apply), R.id.tvHint).contains("100积分可提现10"));
        ((EditText) apply.findViewById(R.id.editContent)).setText("300");
        apply.findViewById(R.id.tvWithdraw).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editPwd)).setText("135790");
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The points asked for are frozen until the withdrawal is reviewed; it waits in the history.
        waitFor(() -> text(root(apply), R.id.tvBalance).contains("当前积分 200 "));
        wallet.findViewById(R.id.tagWithdrawHistory).performClick();
        View history = root(next(WithdrawHistoryActivity.class));
        // The history row must show both the points taken (-300) and the pending state.
        waitFor(() -> find(history, "-300") != null && find(history, "待审核") != null);
    }

    // ---------------------------------------------------------------- driving the app

    private HomeActivity login(String phone) throws Exception {
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns "" when the id is absent from the tree, so the waitFor conditions that poll it keep
     * polling instead of throwing before the screen has filled in.
     */
    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }
    // ---------------------------------------------------------------- pay password by security answers, payout binding

    @Test
    public void payPasswordIsResetBySecurityAnswersAndAWrongAnswerIsRefused() throws Exception {
        HomeActivity home = login("13967000001");
        backend("user/userInfo/updateAppUserQuestions", "{\"securityQuestionOne\":\"母亲的名字？\",\"securityQuestionTwo\":\"小学的名字？\","
                + "\"securityQuestionThree\":\"第一只宠物？\",\"securityAnswerOne\":\"答案0\",\"securityAnswerTwo\":\"答案1\",\"securityAnswerThree\":\"答案2\"}");
        clickText(meTab(home).getRoot(), "支付设置");
        Activity settings = next(PaySettingActivity.class);
        // The settings screen's requests are let finish and the clock run on before tapping, so
        // the tap meets a settled screen.
        waitFor(AppDriver::requestsDone);
        idle(100);
        settings.findViewById(R.id.tagModifyPwd).performClick(); // a pay password set before
        Activity set = next(SetPayPwdActivity.class);
        // The same six digits are entered twice, with 100 ms of clock between, so the screen takes
        // the first entry before the second arrives as its confirmation.
        for (int i = 0; i < 2; i++) {
            ((TextView) set.findViewById(R.id.editPwd)).setText("246810");
            idle(100);
        }
        waitFor(set::isFinishing);
        settings.findViewById(R.id.tagForgetPwd).performClick();
        Activity choose = next(ForgetPwdChooseValidateTypeActivity.class);
        waitFor(() -> find(choose.findViewById(R.id.rvList), "回答密保问题") != null);
        clickText(choose.findViewById(R.id.rvList), "回答密保问题");
        Intent ask = started(ValidateSecurityproblemActivity.class);
        Activity validate = launch(ask);
        RecyclerView rows = validate.findViewById(R.id.rvList);
        waitFor(() -> find(rows, "第一只宠物？") != null);
        // The third answer, "答案9", differs from the seeded "答案2", so the screen must refuse it
        // with a toast and stay open; the row is then corrected and sent again.
        for (int i = 0; i < 3; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.editAnswer)).setText(i == 2 ? "答案9" : "答案" + i);
        validate.findViewById(R.id.tvSure).performClick();
        waitFor(() -> "密保答案错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(validate.isFinishing());
        ((EditText) rows.getChildAt(2).findViewById(R.id.editAnswer)).setText("答案2");
        validate.findViewById(R.id.tvSure).performClick();
        waitFor(validate::isFinishing);
        // The validated answers are handed to the choosing screen with the very intent it started,
        // which is what makes it open SetPayPwdActivity for the reset.
        shadowOf(choose).receiveResult(ask, Activity.RESULT_OK, shadowOf(validate).getResultIntent());
        Activity reset = next(SetPayPwdActivity.class);
        for (int i = 0; i < 2; i++) {
            ((TextView) reset.findViewById(R.id.editPwd)).setText("975310");
            idle(100);
        }
        waitFor(reset::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The backend's user record shows the reset password, not the 246810 set earlier in this
        // test.
        assertTrue(backend("user/userInfo/getAppUserInfo", "{}").contains("\"payPassword\":\"975310\""));
    }

    @Test
    public void cancelledPayoutSignInsBindNothing() throws Exception {
        HomeActivity home = login("13967000002");
        clickText(meTab(home).getRoot(), "我的收益");
        WalletActivity wallet = next(WalletActivity.class);
        waitFor(AppDriver::requestsDone);
        idle(100);
        // The toast count is taken once the wallet has settled, so the count after the Alipay tap
        // shows it said nothing at all.
        int toasts = ShadowToast.shownToastCount();
        // Alipay's SDK (no Alipay app here) answers at once without an auth code: the wallet drops it, saying nothing.
        wallet.findViewById(R.id.tagBindAliPay).performClick();
        idle(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // No WeChat app here either: the wallet says so; a cancelled auth handed to the app's entry screen carries no code.
        wallet.findViewById(R.id.tagBindWX).performClick();
        assertEquals("请安装微信后重试", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A fresh entry activity receives the cancelled response directly through onResp, the way
        // a WeChat reply would arrive, with errCode set and no code.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(cancelled);
        idle(1000);
        waitFor(AppDriver::requestsDone);
        idle(100);
        // After both attempts the spinner is gone, neither row shows a bound account, the user
        // record holds no wechatId or alipayId, and no further screen was started.
        assertEquals(View.GONE, wallet.findViewById(R.id.progressContair).getVisibility());
        assertEquals("", ((TagLayout) wallet.findViewById(R.id.tagBindAliPay)).getRightText());
        assertEquals("", ((TagLayout) wallet.findViewById(R.id.tagBindWX)).getRightText());
        String user = backend("user/userInfo/getAppUserInfo", "{}");
        assertFalse(user.contains("wechatId") || user.contains("alipayId"));
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
    }
}
