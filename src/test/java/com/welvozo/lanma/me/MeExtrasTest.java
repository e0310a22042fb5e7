package com.welvozo.lanma.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.AppUtil;
import com.welvozo.common.util.BobFileUtils;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.*;
import com.welvozo.lanma.wallet.SetPayPwdActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Teen mode, invisible mode, voice invite, general's clearing, reserved phone, customer service and announcement detail, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeExtrasTest {
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Field last = AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(AppUtil.INSTANCE, 0L);
    }

    @Test
    public void teenModeIsTurnedOnWithANewPassword() throws Exception {
        Activity settings = settings(meTab(login("13910200001")));
        assertTrue(waitFor(() -> switchOf(settings, "青少年模式") != null));
        switchOf(settings, "青少年模式").performClick();
        Intent request = startedIntent(SetPayPwdActivity.class);
        assertEquals(1, request.getIntExtra("passwordType", 0)); // no pay password yet: set one
        Activity pay = Robolectric.buildActivity(SetPayPwdActivity.class, request).setup().get();
        ((EditText) pay.findViewById(R.id.editPwd)).setText("135790");
        ((EditText) pay.findViewById(R.id.editPwd)).setText("135790");
        assertTrue(waitFor(pay::isFinishing));
        assertFalse(AppSPUtils.getInstance().getBoolean("teen_mode_enabled", false));
        shadowOf(settings).receiveResult(request, shadowOf(pay).getResultCode(), null);
        idle();
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSPUtils.getInstance().getBoolean("teen_mode_enabled", false));
    }

    @Test
    public void invisibleModeIsKeptInTheImProfileAndShownOnReopen() throws Exception {
        FragmentMeBinding me = meTab(login("13960000001"));
        SettingActivity settings = (SettingActivity) settings(me);
        assertTrue(waitFor(() -> loaded(settings)));
        idle();
        assertFalse(switchOf(settings, "隐身模式").isChecked());
        switchOf(settings, "隐身模式").performClick();
        assertTrue(waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        String[] held = new String[1];
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override public void onSuccess(List<V2TIMUserFullInfo> users) {
                        byte[] v = users.get(0).getCustomInfo().get("cloaking");
                        held[0] = v == null ? "" : new String(v);
                    }
                    @Override public void onError(int code, String desc) { held[0] = "error " + code; }
                });
        assertTrue(waitFor(() -> held[0] != null));
        assertEquals("1", held[0]);
        setUp(); // the tap gate
        Activity again = settings(me);
        assertTrue(waitFor(() -> switchOf(again, "隐身模式") != null && switchOf(again, "隐身模式").isChecked()));
    }

    @Test
    public void voiceInviteOnlineIsSavedAndOffersThePhoneRow() throws Exception {
        SettingActivity settings = (SettingActivity) settings(meTab(login("13960000002")));
        assertTrue(waitFor(() -> loaded(settings))); // the user's settings landed: none rebuilds the list after the tap
        idle();
        assertEquals(null, find(settings.getWindow().getDecorView(), "接收上线通知手机号"));
        switchOf(settings, "语音邀请上线").performClick();
        assertTrue(waitFor(() -> backend("user/userInfo/getAppUserInfo", "{}").contains("\"inOnline\":1")));
        assertTrue(waitFor(() -> find(settings.getWindow().getDecorView(), "接收上线通知手机号") != null));
    }

    @Test
    public void clearCacheEmptiesThePictureAndDownloadFolders() throws Exception {
        Activity settings = settings(meTab(login("13960000003")));
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(BobFileUtils.Companion.getInstance().getPictureDir(context), "p13960000003.jpg");
        File download = new File(BobFileUtils.Companion.getInstance().getDownloadDir(context), "d13960000003.pdf");
        for (File f : new File[] {picture, download}) {
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), new byte[] {1, 2, 3});
        }
        clickText(settings.getWindow().getDecorView(), "通用");
        next(GeneralActivity.class).findViewById(R.id.tagClearCache).performClick();
        assertTrue(waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(picture.exists());
        assertFalse(download.exists());
        assertTrue(picture.getParentFile().isDirectory()); // the folders stay, emptied
    }

    @Test
    public void deleteAllMomentsLeavesNoneOfMine() throws Exception {
        Activity settings = settings(meTab(login("13910200004")));
        backend("user/userMoments/publishMoments", "{\"content\":\"第一条13910200004\"}");
        backend("user/userMoments/publishMoments", "{\"content\":\"第二条13910200004\"}");
        assertTrue(backend("user/userMoments/userMomentsByMeList", "{}").contains("第二条13910200004"));
        clickText(settings.getWindow().getDecorView(), "通用");
        next(GeneralActivity.class).findViewById(R.id.tagZone).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除所有好友圈？删除后无法进行恢复") != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(backend("user/userMoments/userMomentsByMeList", "{}").contains("13910200004"));
    }

    @Test
    public void reservedPhoneIsBoundWithAnSmsCode() throws Exception {
        FragmentMeBinding me = meTab(login("13910200005"));
        backend("user/userInfo/updateUserFriendAddSettings", "{\"inOnline\":1}");
        Activity settings = settings(me);
        assertTrue(waitFor(() -> find(settings.getWindow().getDecorView(), "接收上线通知手机号") != null));
        clickText(settings.getWindow().getDecorView(), "接收上线通知手机号");
        Activity phone = next(SetLineNotifyPhoneActivity.class);
        idle();
        ((EditText) phone.findViewById(R.id.editPhone)).setText("13910200098");
        TextView getCode = phone.findViewById(R.id.tvGetCode);
        String before = getCode.getText().toString();
        getCode.performClick();
        assertTrue(waitFor(() -> !before.contentEquals(getCode.getText()))); // the countdown runs once the code is sent
        ((EditText) phone.findViewById(R.id.editCode)).setText("246810");
        clickText(phone.getWindow().getDecorView(), phone.getString(R.string.sure));
        assertTrue(waitFor(phone::isFinishing));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend("user/userInfo/getAppUserInfo", "{}").contains("\"reserveMobile\":\"13910200098\""));
    }

    @Test
    public void customerServiceListsAndCopiesTheContact() throws Exception {
        HomeActivity home = login("13910200006");
        backend("system/config/app/contact/information/add", "{\"type\":2,\"content\":\" kefu13910200006 \",\"workTime\":\"9:00-18:00\",\"status\":1}");
        clickText(meTab(home).getRoot(), "联系客服");
        Activity service = next(ContactCustomerServiceActivity.class);
        assertTrue(waitFor(() -> find(service.getWindow().getDecorView(), "kefu13910200006") != null));
        View row = row(find(service.getWindow().getDecorView(), "kefu13910200006"));
        assertEquals("IM账号", ((TextView) row.findViewById(R.id.tvContactType)).getText().toString());
        assertEquals("工作时间：9:00-18:00", ((TextView) row.findViewById(R.id.tvWorkTime)).getText().toString());
        row.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu13910200006", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void announcementDetailShowsItsTitle() throws Exception {
        HomeActivity home = login("13910200007");
        backend("system/message/add", "{\"title\":\"升级公告13910200007\",\"content\":\"<p>新版上线</p>\",\"sendTime\":\"2026-12-01 10:00\",\"readFlag\":\"0\"}");
        clickText(meTab(home).getRoot(), "系统公告");
        Activity list = next(SystemMessageActivity.class);
        assertTrue(waitFor(() -> find(list.getWindow().getDecorView(), "升级公告13910200007") != null));
        row(find(list.getWindow().getDecorView(), "升级公告13910200007")).performClick();
        Activity detail = next(SystemMessageDetailActivity.class);
        TextView title = detail.findViewById(R.id.tvTitle);
        assertTrue(waitFor(() -> "升级公告13910200007".contentEquals(title.getText())));
        assertEquals("2026-12-01 10:00", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
    }

    // ---------------------------------------------------------------- driving the app

    private static HomeActivity login(String phone) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Activity login = next(MainLoginActivity.class);
        ((EditText) login.findViewById(R.id.editId)).setText(phone);
        ((EditText) login.findViewById(R.id.editCode)).setText("123456");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        return (HomeActivity) next(HomeActivity.class);
    }

    private static FragmentMeBinding meTab(HomeActivity home) {
        home.findViewById(R.id.tabMeBubble).performClick();
        idle();
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragmentKt) return ((MeFragmentKt) f).getMViewBinding();
        }
        throw new AssertionError("no me tab");
    }

    private static Activity settings(FragmentMeBinding me) throws Exception {
        clickText(me.getRoot(), "设置");
        return next(SettingActivity.class);
    }

    /** The screen has the user (its own request answered) and no request of the app is still on its way. */
    private static boolean loaded(SettingActivity screen) {
        return screen.getUserBean() != null && AppDriver.requestsDone();
    }

    private static Switch switchOf(Activity screen, String label) {
        View t = find(screen.getWindow().getDecorView(), label);
        return t == null ? null : row(t).findViewById(R.id.btnSwitch);
    }

    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static Activity next(Class<? extends Activity> expected) throws Exception {
        return launch(startedIntent(expected));
    }

    private static Intent startedIntent(Class<? extends Activity> expected) {
        Intent[] found = new Intent[1];
        assertTrue("no screen " + expected, waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (expected.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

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

    private static String backend(String path, String json) {
        Request request = new Request.Builder().url("http://127.0.0.1:18080/" + path)
                .header("Authorization", AppSPUtils.getInstance().getString("userToken", ""))
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
