/*
 * Drives the me tab's extra screens end to end under Robolectric. Each test logs in its own phone
 * number through the AppDriver rule, builds HomeActivity, reaches a screen by tapping visible
 * text, acts on it, then checks a toast, the local preferences, the IM profile or the backend's
 * stored user. AppDriver's static helpers carry the shared flow: started and next take activities
 * the app launched, waitFor is given the condition each step depends on, and backend calls the
 * server as the logged-in user. Row and switch lookups are borrowed from ProfileAndSettingsTest,
 * and setUp clears a tap timestamp so that quick successive taps are not dropped.
 */
package com.welvozo.lanma.me;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.clickText;
import static com.welvozo.lanma.AppDriver.find;
import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.meTab;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.me.ProfileAndSettingsTest.row;
import static com.welvozo.lanma.me.ProfileAndSettingsTest.settings;
import static com.welvozo.lanma.me.ProfileAndSettingsTest.switchOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.AppUtil;
import com.welvozo.common.util.BobFileUtils;
import com.welvozo.common.util.UserManager;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.*;
import com.welvozo.lanma.supplier.RegisterSupplierActivity;
import com.welvozo.lanma.supplier.RegisterSupplierResultActivity;
import com.welvozo.lanma.wallet.SetPayPwdActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

/** Teen mode, invisible mode, voice invite, general's clearing, the moments' auto-clear time, reserved phone, customer service, announcement detail and supplier application, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeExtrasTest {
    /**
     * Only the rule's login is used as an instance member here; every other AppDriver helper is
     * reached through the static imports.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Frames are spaced 16 ms apart, about one per display refresh, so each idle(100) in the
        // tests lets several frames run.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // AppUtil's singleton keeps the time of the last accepted tap, and a tap soon after it is
        // not acted on; resetting it to 0 makes the next tap look long after any earlier one.
        // setAccessible is needed because the field can't be reached from this package, and the
        // test at 114 calls setUp again for the same reason.
        Field last = AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(AppUtil.INSTANCE, 0L);
    }

    @Test
    public void teenModeIsTurnedOnWithANewPassword() throws Exception {
        // A user with no pay password turns on teen mode by first setting one, so the flag must
        // only be stored once the pay screen's result comes back to settings.
        Activity settings = settings(meTab(login("13910200001")));
        waitFor(() -> switchOf(settings, "青少年模式") != null);
        switchOf(settings, "青少年模式").performClick();
        Intent request = started(SetPayPwdActivity.class);
        assertEquals(1, request.getIntExtra("passwordType", 0)); // no pay password yet: set one
        // Robolectric records started activities without running them, so the pay screen is built
        // from the captured intent to carry the same extras.
        Activity pay = Robolectric.buildActivity(SetPayPwdActivity.class, request).setup().get();
        ((EditText) pay.findViewById(R.id.editPwd)).setText("135790");
        ((EditText) pay.findViewById(R.id.editPwd)).setText("135790");
        // Typing the six digits finishes the pay screen; the flag must still be off at this point,
        // which shows the pay screen does not write it itself.
        waitFor(pay::isFinishing);
        assertFalse(AppSPUtils.getInstance().getBoolean("teen_mode_enabled", false));
        // receiveResult hands the pay screen's result code back to settings with the original
        // request intent, which is the step that turns teen mode on and shows the toast.
        shadowOf(settings).receiveResult(request, shadowOf(pay).getResultCode(), null);
        idle(100);
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSPUtils.getInstance().getBoolean("teen_mode_enabled", false));
    }

    @Test
    public void invisibleModeIsKeptInTheImProfileAndShownOnReopen() throws Exception {
        FragmentMeBinding me = meTab(login("13960000001"));
        SettingActivity settings = (SettingActivity) settings(me);
        // loaded waits for both the screen's own user and every outstanding request, so the switch
        // already shows the stored state when it is read.
        waitFor(() -> loaded(settings));
        idle(100);
        assertFalse(switchOf(settings, "隐身模式").isChecked());
        switchOf(settings, "隐身模式").performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The IM SDK answers through a callback, so a one-slot array carries the value out of it;
        // null means no answer has come yet.
        String[] held = new String[1];
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override public void onSuccess(List<V2TIMUserFullInfo> users) {
                        // A missing cloaking field becomes an empty string and an error becomes
                        // "error <code>", so either one fails the equality with "1" instead of
                        // leaving the wait hanging.
                        byte[] v = users.get(0).getCustomInfo().get("cloaking");
                        held[0] = v == null ? "" : new String(v);
                    }
                    @Override public void onError(int code, String desc) { held[0] = "error " + code; }
                });
        waitFor(() -> held[0] != null);
        assertEquals("1", held[0]);
        setUp(); // the tap gate
        // A second settings screen opened from the same me tab has to read the saved state back
        // and show the switch checked.
        Activity again = settings(me);
        waitFor(() -> switchOf(again, "隐身模式") != null && switchOf(again, "隐身模式").isChecked());
    }

    @Test
    public void voiceInviteOnlineIsSavedAndOffersThePhoneRow() throws Exception {
        SettingActivity settings = (SettingActivity) settings(meTab(login("13960000002")));
        waitFor(() -> loaded(settings)); // the user's settings landed: none rebuilds the list after the tap
        idle(100);
        // While voice invite is off the phone row is absent, so find returns null.
        assertEquals(null, find(settings.getWindow().getDecorView(), "接收上线通知手机号"));
        switchOf(settings, "语音邀请上线").performClick();
        // The backend's copy of the user shows inOnline 1 once the tap's save has landed.
        waitFor(() -> backend("user/userInfo/getAppUserInfo", "{}").contains("\"inOnline\":1"));
        // The phone row must appear on the same screen without reopening it.
        waitFor(() -> find(settings.getWindow().getDecorView(), "接收上线通知手机号") != null);
    }

    @Test
    public void clearCacheEmptiesThePictureAndDownloadFolders() throws Exception {
        Activity settings = settings(meTab(login("13960000003")));
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(BobFileUtils.Companion.getInstance().getPictureDir(context), "p13960000003.jpg");
        File download = new File(BobFileUtils.Companion.getInstance().getDownloadDir(context), "d13960000003.pdf");
        // Each folder gets a three-byte file, and mkdirs creates the folder first when it does not
        // exist yet.
        for (File f : new File[] {picture, download}) {
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), new byte[] {1, 2, 3});
        }
        // The clear-cache entry lives on the general screen, which is reached from settings.
        clickText(settings.getWindow().getDecorView(), "通用");
        next(GeneralActivity.class).findViewById(R.id.tagClearCache).performClick();
        waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picture.exists());
        assertFalse(download.exists());
        assertTrue(picture.getParentFile().isDirectory()); // the folders stay, emptied
    }

    @Test
    public void deleteAllMomentsLeavesNoneOfMine() throws Exception {
        Activity settings = settings(meTab(login("13910200004")));
        // Moments are posted through the backend rather than the UI, and the list check confirms
        // they are stored before anything is deleted.
        backend("user/userMoments/publishMoments", "{\"content\":\"第一条13910200004\"}");
        backend("user/userMoments/publishMoments", "{\"content\":\"第二条13910200004\"}");
        assertTrue(backend("user/userMoments/userMomentsByMeList", "{}").contains("第二条13910200004"));
        clickText(settings.getWindow().getDecorView(), "通用");
        next(GeneralActivity.class).findViewById(R.id.tagZone).performClick();
        // The tap raises a confirmation dialog; waiting for its message makes sure the latest
        // dialog is that one before its positive button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除所有好友圈？删除后无法进行恢复") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both posts carried the phone number, so no remaining moment of the user may contain it.
        assertFalse(backend("user/userMoments/userMomentsByMeList", "{}").contains("13910200004"));
    }

    @Test
    public void momentsClearTimeIsSavedAndLeavesThePayPasswordUnset() throws Exception {
        login("13910200010");
        waitFor(AppDriver::requestsDone); // home's own reads of the user have landed
        // The clear-time screen is built directly instead of being reached through the tabs.
        Activity clear = Robolectric.buildActivity(FriendGroupClearTimeActivity.class).setup().get();
        idle(100);
        clickText(clear.getWindow().getDecorView(), "一周前");
        // The saved choice is read back from the backend as momentsClear with the string value
        // "2".
        waitFor(() -> backend("user/userInfo/getAppUserInfo", "{}").contains("\"momentsClear\":\"2\""));
        // A second wait lets any refresh of the local user that the save set off finish before the
        // local user is read.
        waitFor(AppDriver::requestsDone);
        idle(100);
        // What group upgrade and renewal read to choose between the pay-password dialog and setting one.
        assertEquals(null, UserManager.INSTANCE.getLocalUser().getPayPassword());
    }

    @Test
    public void reservedPhoneIsBoundWithAnSmsCode() throws Exception {
        FragmentMeBinding me = meTab(login("13910200005"));
        // inOnline is switched on through the backend before settings opens, so the phone row is
        // present on the screen's first load.
        backend("user/userInfo/updateUserFriendAddSettings", "{\"inOnline\":1}");
        Activity settings = settings(me);
        waitFor(() -> find(settings.getWindow().getDecorView(), "接收上线通知手机号") != null);
        clickText(settings.getWindow().getDecorView(), "接收上线通知手机号");
        // The phone screen is taken from the launches the row tap made.
        Activity phone = next(SetLineNotifyPhoneActivity.class);
        idle(100);
        ((EditText) phone.findViewById(R.id.editPhone)).setText("13910200098");
        TextView getCode = phone.findViewById(R.id.tvGetCode);
        String before = getCode.getText().toString();
        getCode.performClick();
        waitFor(() -> !before.contentEquals(getCode.getText())); // the countdown runs once the code is sent
        ((EditText) phone.findViewById(R.id.editCode)).setText("246810");
        // The confirm button is found by the app's own string resource, so the test follows
        // whatever text that resource holds.
        clickText(phone.getWindow().getDecorView(), phone.getString(R.string.sure));
        waitFor(phone::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The confirmed number is now the user's reserveMobile on the backend.
        assertTrue(backend("user/userInfo/getAppUserInfo", "{}").contains("\"reserveMobile\":\"13910200098\""));
    }

    @Test
    public void customerServiceListsAndCopiesTheContact() throws Exception {
        HomeActivity home = login("13910200006");
        // The content is stored with spaces around it; the clipboard check later shows that the
        // copied text has them trimmed.
        backend("system/config/app/contact/information/add", "{\"type\":2,\"content\":\" kefu13910200006 \",\"workTime\":\"9:00-18:00\",\"status\":1}");
        clickText(meTab(home).getRoot(), "联系客服");
        Activity service = next(ContactCustomerServiceActivity.class);
        waitFor(() -> find(service.getWindow().getDecorView(), "kefu13910200006") != null);
        // row climbs from the matched text to the list item, so the row's other fields can be
        // read.
        View row = row(find(service.getWindow().getDecorView(), "kefu13910200006"));
        // A contact of type 2 is labelled as an IM account, and the work time is shown after its
        // prefix.
        assertEquals("IM账号", ((TextView) row.findViewById(R.id.tvContactType)).getText().toString());
        assertEquals("工作时间：9:00-18:00", ((TextView) row.findViewById(R.id.tvWorkTime)).getText().toString());
        row.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu13910200006", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void announcementDetailShowsItsTitle() throws Exception {
        HomeActivity home = login("13910200007");
        // The announcement is posted with a send time and an unread flag; the detail screen must
        // show that exact time next to the title.
        backend("system/message/add", "{\"title\":\"升级公告13910200007\",\"content\":\"<p>新版上线</p>\",\"sendTime\":\"2026-12-01 10:00\",\"readFlag\":\"0\"}");
        clickText(meTab(home).getRoot(), "系统公告");
        Activity list = next(SystemMessageActivity.class);
        waitFor(() -> find(list.getWindow().getDecorView(), "升级公告13910200007") != null);
        // The whole row is tapped, not only the title text, to open the detail screen.
        row(find(list.getWindow().getDecorView(), "升级公告13910200007")).performClick();
        Activity detail = next(SystemMessageDetailActivity.class);
        TextView title = detail.findViewById(R.id.tvTitle);
        // The title is filled in after the detail screen's own request, so it is polled.
        waitFor(() -> "升级公告13910200007".contentEquals(title.getText()));
        assertEquals("2026-12-01 10:00", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void supplierApplicationWaitsForReviewOnTheResultScreen() throws Exception {
        HomeActivity home = login("13910200008");
        clickText(meTab(home).getRoot(), "商家申请");
        Activity result = next(RegisterSupplierResultActivity.class);
        // With no application on record the result screen offers to apply, and its sure button
        // opens the form.
        waitFor(() -> find(result.getWindow().getDecorView(), "去申请") != null);
        result.findViewById(R.id.tvSure).performClick();
        Activity register = next(RegisterSupplierActivity.class);
        // Both lists are filled by position: the first two base rows take text, and the picture
        // list takes three images.
        RecyclerView base = register.findViewById(R.id.rvBaseList), papers = register.findViewById(R.id.rvPictureList);
        ((EditText) base.getChildAt(0).findViewById(R.id.editContent)).setText("13910200008");
        ((EditText) base.getChildAt(1).findViewById(R.id.editContent)).setText("123456");
        // Each of the three picture slots is scrolled into view so its view holder exists, tapped
        // to open the picker, then given a picture through the picker's result callback.
        for (int i = 0; i < 3; i++) {
            papers.scrollToPosition(i);
            idle(1000); // the picker takes no second tap within a moment of the last
            papers.findViewHolderForAdapterPosition(i).itemView.performClick();
            // The gallery (an outside library's screen) hands back the picked picture.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paper" + i + ".png");
            // The bytes start with the PNG signature and end with the slot index, so each slot
            // gets a small, distinct image file.
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            LocalMedia media = new LocalMedia();
            media.setRealPath(picture.getPath());
            media.setPath(picture.getPath());
            media.setMimeType("image/png");
            // The listener held in the picker's shared config is called directly with one picture,
            // as the gallery would call it after a pick.
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        }
        // Submitting sends the form; the success toast is the sign it was accepted.
        register.findViewById(R.id.tvSure).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The result screen, opened again, shows the application waiting for the platform's review.
        clickText(meTab(home).getRoot(), "商家申请");
        Activity again = next(RegisterSupplierResultActivity.class);
        // The reopened result screen shows the application as under the platform's review.
        waitFor(() -> find(again.getWindow().getDecorView(), "平台审核中") != null);
    }

    // ---------------------------------------------------------------- driving the app

    private HomeActivity login(String phone) throws Exception {
        // The rule logs the phone in, then the home screen is built and set up; tests reach its me
        // tab from there.
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The screen has the user (its own request answered) and no request of the app is still on its way. */
    private static boolean loaded(SettingActivity screen) {
        return screen.getUserBean() != null && AppDriver.requestsDone();
    }
}
