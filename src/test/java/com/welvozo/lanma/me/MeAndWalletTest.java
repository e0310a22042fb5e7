package com.welvozo.lanma.me;

import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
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
import com.welvozo.lanma.me.activity.SettingActivity;
import com.welvozo.lanma.wallet.ApplyWithdrawActivity;
import com.welvozo.lanma.wallet.WalletActivity;
import java.time.Duration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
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
        assertTrue(backend("user/userFeedback/list", "{}").contains("扫码加好友打不开"));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        clickText(meTab(login("13900001004")).getRoot(), "设置");
        Activity settings = next(SettingActivity.class);
        settings.findViewById(R.id.tagLogOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        next(MainLoginActivity.class);
        assertEquals("", AppSPUtils.getInstance().getString("userToken", ""));
    }

    @Test
    public void diamondRechargeEndsUnpaid() throws Exception {
        HomeActivity home = login("13900001005");
        backend("system/coinPackage/add", "{\"coinCount\":\"60\",\"price\":6.0,\"experience\":\"0\",\"orderNum\":\"1\"}");
        meTab(home).tvDiamondTitle.performClick();
        Activity recharge = next(ApplicationCionActivity.class);
        RecyclerView packages = recharge.findViewById(R.id.rvList);
        waitFor(() -> packages.getAdapter().getItemCount() == 1);
        recharge.findViewById(R.id.ivAgreementCheck).performClick();
        recharge.findViewById(R.id.tvSure).performClick();
        Dialog payTypes = ShadowDialog.getLatestDialog();
        idle(100);
        ((RecyclerView) payTypes.findViewById(R.id.rvPayList)).getChildAt(0).performClick();
        // The order is made and its payment asked for; the payment answers no pay data, so nothing is paid.
        waitFor(() -> "微信支付参数不完整".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend("order/coin/list", "{}").contains("\"coinPackageId\""));
    }

    @Test
    public void withdrawalIsPostedWithItsAmount() throws Exception {
        HomeActivity home = login("13900001006");
        backend("user/pointsCash/add", "{\"cashPoints\":\"100\",\"cashMoney\":\"10\",\"points\":\"500\"}");
        clickText(meTab(home).getRoot(), "我的收益");
        Activity wallet = next(WalletActivity.class);
        wallet.findViewById(R.id.tvWithdraw).performClick();
        Activity apply = next(ApplyWithdrawActivity.class);
        waitFor(() -> text(root(apply), R.id.tvHint).contains("100积分可提现10"));
        ((EditText) apply.findViewById(R.id.editContent)).setText("300");
        apply.findViewById(R.id.tvWithdraw).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editPwd)).setText("135790");
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend("user/pointsCash/list", "{}").contains("\"pointsAmount\":\"300\""));
    }

    // ---------------------------------------------------------------- driving the app

    private HomeActivity login(String phone) throws Exception {
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static FragmentMeBinding meTab(HomeActivity home) throws Exception {
        home.findViewById(R.id.tabMeBubble).performClick();
        idle(100);
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragmentKt) return ((MeFragmentKt) f).getMViewBinding();
        }
        throw new AssertionError("no me tab");
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Clicks the menu entry showing this text (the clickable view around it). */
    private static void clickText(View root, String label) {
        View v = find(root, label);
        assertNotNull("no entry " + label, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A POST to the backend stand-in as the logged-in user: to see what it holds, or to give it what an admin sets. */
    private static String backend(String path, String json) throws Exception {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:18080/" + path)
                .header("Authorization", AppSPUtils.getInstance().getString("userToken", ""))
                .post(RequestBody.create(json, MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
