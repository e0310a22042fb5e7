/*
 * Drives the me tab's profile card, announcements, help, about-us and settings screens under
 * Robolectric, with each test logging in its own phone number, walking from the me tab by visible
 * labels, acting, and checking toasts, views, the IM SDK, preferences or the backend's stored
 * user. A value saved on one screen is usually checked by opening the same screen again. The
 * helpers at the end hold the shared steps: settings, switchOf and row are also used by
 * MeExtrasTest; accountSecurity and modifyPassword walk deeper menus; version builds a
 * posted-version JSON; unreadDot and conversations read state for the assertions.
 */
package com.welvozo.lanma.me;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.clickText;
import static com.welvozo.lanma.AppDriver.find;
import static com.welvozo.lanma.AppDriver.idle;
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.ViewIds;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.*;
import com.welvozo.lanma.web.WebActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab's QR card, announcements, help, about us, and the settings screens, from the me tab of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Same 16 ms frame spacing as the other me-tab tests; unlike those, no tap timestamp is
        // reset here.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void qrCardOpensAddBySettingsThenCopiesMyLink() throws Exception {
        // The top-right button starts the QR card, which is built from the captured intent and
        // kept as a controller so it can be paused later.
        meTab(login("13910000001")).ivTopRightAdd.performClick();
        ActivityController<MyQRCardActivity> card = Robolectric.buildActivity(MyQRCardActivity.class,
                started(MyQRCardActivity.class)).setup();
        // The QR image is set only once the card has its data, so a non-null drawable marks a
        // ready screen.
        waitFor(() -> ((ImageView) card.get().findViewById(R.id.ivCode)).getDrawable() != null);
        // Adding by QR code is off for a new user: copying offers to switch it on first.
        card.get().findViewById(R.id.tvCopyLink).performClick();
        // The dialog's positive button leads to the add-friend settings screen, where adding by QR
        // code is switched on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Activity addBy = next(AddFriendSettingActivity.class);
        waitFor(() -> switchOf(addBy, "二维码") != null);
        switchOf(addBy, "二维码").performClick();
        waitFor(() -> backend("user/userInfo/getAppUserInfo", "{}").contains("\"qrcodeFriend\":1"));
        // Pausing and resuming the card makes it pick up the changed setting.
        card.pause().resume();
        // Each try taps copy again until the dialog offers the normal link instead of the
        // switch-on prompt, because the card's reload finishes at no fixed time.
        waitFor(() -> {
            card.get().findViewById(R.id.tvCopyLink).performClick();
            idle(100);
            return ShadowDialog.getLatestDialog().findViewById(R.id.layoutNormalLink) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutNormalLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) card.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link identifies this user by the logged-in phone number.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("page=user&id=13910000001"));
    }

    @Test
    public void announcementIsListedUnreadThenAllMarkedRead() throws Exception {
        HomeActivity home = login("13910000002");
        backend("system/message/add", "{\"title\":\"停服公告13910000002\",\"content\":\"<p>今晚维护</p>\",\"readFlag\":\"0\"}");
        clickText(meTab(home).getRoot(), "系统公告");
        Activity list = next(SystemMessageActivity.class);
        // unreadDot returns -1 until the row is listed, so this wait covers both the list load and
        // the visible dot.
        waitFor(() -> unreadDot(list, "停服公告13910000002") == View.VISIBLE);
        // The right-hand title button marks every announcement read once its confirmation dialog
        // is accepted.
        list.findViewById(R.id.tvRight2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> unreadDot(list, "停服公告13910000002") == View.GONE);
    }

    @Test
    public void helpListShowsAnEntryAndOpensIt() throws Exception {
        HomeActivity home = login("13910000003");
        backend("system/sysHelp/add", "{\"labelName\":\"如何加好友\",\"remark\":\"扫一扫\",\"content\":\"<p>扫码即可</p>\"}");
        clickText(meTab(home).getRoot(), "帮助/反馈");
        Activity help = next(FeedBackAndHelpActivity.class);
        waitFor(() -> find(root(help), "如何加好友") != null);
        clickText(root(help), "如何加好友");
        Intent web = started(WebActivity.class);
        // The help entry's HTML content is passed to WebActivity unchanged as the content extra.
        assertEquals("<p>扫码即可</p>", web.getStringExtra("content"));
    }

    @Test
    public void aboutUsShowsTheVersionAndInstallsANewerOne() throws Exception {
        HomeActivity home = login("13910000004");
        backend("system/version/add", version("2.6.8", 268)); // the administrator's: none above the app's code yet
        clickText(meTab(home).getRoot(), "关于我们");
        Activity about = next(AboutUsActivity.class);
        waitFor(() -> find(root(about), "当前版本：v2.6.8") != null);
        // With 268 as the only posted code, the check finds nothing newer and toasts.
        clickText(root(about), "检查新版本");
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Two newer ones: the newest is offered, not the last posted.
        backend("system/version/add", version("2.7.0", 270));
        backend("system/version/add", version("2.6.9", 269));
        clickText(root(about), "检查新版本");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "V2.7.0") != null);
        // Sure downloads the package, then hands it to the installer through the app's file provider.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvSure).performClick();
        Intent[] install = new Intent[1];
        // Started activities are taken one at a time until a VIEW intent comes up, skipping any
        // other launch on the way; the array keeps the match for the assertion.
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // The package's URI is served by the app's file provider authority rather than a plain
        // file path.
        assertEquals("com.melmezo.lanma.fileprovider", install[0].getData().getAuthority());
    }

    @Test
    public void aboutUsChecksTheInstalledVersion() throws Exception {
        HomeActivity home = login("13910000016");
        Context app = RuntimeEnvironment.getApplication();
        // Raising the installed versionCode to 270 makes the posted 270 not newer, so the check
        // must compare with what is installed rather than with a fixed build code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 270; // installed: 2.7.0
        backend("system/version/add", version("2.7.0", 270));
        clickText(meTab(home).getRoot(), "关于我们");
        Activity about = next(AboutUsActivity.class);
        waitFor(() -> find(root(about), "检查新版本") != null);
        clickText(root(about), "检查新版本");
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void doNotDisturbIsSavedAndShownAgain() throws Exception {
        FragmentMeBinding me = meTab(login("13910000005"));
        Activity settings = settings(me);
        // Tapped once the screen's user has landed, as a user taps a loaded screen.
        waitFor(() -> switchOf(settings, "消息免打扰") != null && ((SettingActivity) settings).getUserBean() != null);
        switchOf(settings, "消息免打扰").performClick();
        // The switch's save shows in the backend user as appMsgDisturb 1.
        waitFor(() -> backend("user/userInfo/getAppUserInfo", "{}").contains("\"appMsgDisturb\":1"));
        // The IM SDK's global receive option must change as well; the test waits until it reads 2.
        V2TIMReceiveMessageOptInfo[] opt = new V2TIMReceiveMessageOptInfo[1];
        V2TIMManager.getMessageManager().getAllReceiveMessageOpt(new V2TIMValueCallback<V2TIMReceiveMessageOptInfo>() {
            @Override public void onSuccess(V2TIMReceiveMessageOptInfo info) { opt[0] = info; }
            @Override public void onError(int code, String desc) { }
        });
        waitFor(() -> opt[0] != null && opt[0].getAllReceiveMessageOpt() == 2);
        // Another switch redraws the list: do-not-disturb stays on.
        switchOf(settings, "语音邀请上线").performClick();
        // After another switch's tap redraws the list, do-not-disturb must still be checked.
        idle(100);
        assertTrue(switchOf(settings, "消息免打扰").isChecked());
        // Opening settings again from the same me tab shows the saved state once its data loads.
        Activity again = settings(me);
        waitFor(() -> switchOf(again, "消息免打扰") != null && switchOf(again, "消息免打扰").isChecked());
    }

    @Test
    public void workStatusIsSavedAndShownAgain() throws Exception {
        FragmentMeBinding me = meTab(login("13910000015"));
        // Through the backend the user is made an employee and given a work status of 0, and only
        // then does settings show the work-status switch.
        backend("user/userInfo/updateUserFriendAddSettings", "{\"isEmployee\":true}");
        backend("user/userInfo/extra", "{\"pid\":\"7\",\"workStatus\":0}");
        Activity settings = settings(me);
        // The switch is tapped only after it becomes enabled.
        waitFor(() -> switchOf(settings, "工作状态") != null && switchOf(settings, "工作状态").isEnabled());
        switchOf(settings, "工作状态").performClick();
        // The new work status is read back from the backend's extra record as 1.
        waitFor(() -> backend("user/userInfo/extra", "{}").contains("\"workStatus\":1"));
        Activity again = settings(me);
        waitFor(() -> switchOf(again, "工作状态") != null && switchOf(again, "工作状态").isChecked());
    }

    @Test
    public void friendVerificationIsSavedAndShownAgain() throws Exception {
        Activity settings = settings(meTab(login("13910000006")));
        clickText(root(settings), "隐私设置");
        Activity privacy = next(PrivacySettingActivity.class);
        waitFor(() -> switchOf(privacy, "好友验证") != null);
        switchOf(privacy, "好友验证").performClick();
        waitFor(() -> backend("user/userInfo/getAppUserInfo", "{}").contains("\"addFriendVerify\":1"));
        // The privacy screen is rebuilt directly, so the check shows the saved value is read back
        // on load.
        Activity again = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        waitFor(() -> switchOf(again, "好友验证") != null && switchOf(again, "好友验证").isChecked());
    }

    @Test
    public void clearAllChatHistoryEmptiesTheConversations() throws Exception {
        Activity settings = settings(meTab(login("13910000007")));
        // One text message to another number makes exactly one conversation; no callback is given,
        // and conversations() waits for the count instead.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好"),
                "13910000050", null, 0, false, null, null);
        // The clear-all-chat entry in the backend's coin cost config is set to 0 before clearing.
        backend("system/coinCostConfig/add", "{\"clearAllChat\":0}");
        assertEquals(1, conversations());
        clickText(root(settings), "通用");
        // General's entry opens the clear-chat screen, whose button then clears all chats.
        next(GeneralActivity.class).findViewById(R.id.tagDeleteAllCircle).performClick();
        next(ClearChartActivity.class).findViewById(R.id.tagCollect).performClick();
        waitFor(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, conversations());
    }

    @Test
    public void largerFontScalesTheText() throws Exception {
        Activity settings = settings(meTab(login("13910000008")));
        clickText(root(settings), "通用");
        Activity general = next(GeneralActivity.class);
        // scaledDensity carries the font scale, so it is read before the change and again after
        // it.
        float before = general.getResources().getDisplayMetrics().scaledDensity;
        general.findViewById(R.id.tagCircleLoadSet).performClick();
        Activity font = next(AppFontSizeSettingActivity.class);
        // The second size choice, confirmed with the right-hand button, must scale the still-open
        // general screen's text by 1.2.
        font.findViewById(R.id.tvFont2).performClick();
        font.findViewById(R.id.tvRight).performClick();
        assertTrue(font.isFinishing());
        assertEquals(before * 1.2f, general.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void realNameVerificationIsSubmitted() throws Exception {
        Activity settings = settings(meTab(login("13910000009")));
        // The verification row is waited for because settings fills its list after loading.
        waitFor(() -> find(root(settings), "实名认证") != null);
        clickText(root(settings), "实名认证");
        Activity identity = next(IdentityCertificationActivity.class);
        ((EditText) identity.findViewById(R.id.etName)).setText("张小蓝");
        ((EditText) identity.findViewById(R.id.etIdCard)).setText("11010119900307123");
        identity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast()); // 17 characters: refused before sending
        ((EditText) identity.findViewById(R.id.etIdCard)).setText("11010119900307123X");
        // An 18-character number ending in X is accepted, and the form closes once submitted.
        identity.findViewById(R.id.tvSubmit).performClick();
        waitFor(identity::isFinishing);
        // Opened again, the form shows the certified name and number, masked.
        clickText(root(settings), "实名认证");
        Activity again = next(IdentityCertificationActivity.class);
        // The name keeps its first character, and the 18-character number keeps its first three
        // and last three characters with the 12 between them starred.
        waitFor(() -> find(root(again), "姓名：张**") != null);
        assertTrue(find(root(again), "身份证号：110************23X") != null);
    }

    @Test
    public void reservedPhoneIsUnbound() throws Exception {
        FragmentMeBinding me = meTab(login("13910000010"));
        // Turning inOnline on with a bound reserve number makes the phone row show and gives the
        // phone screen something to unbind.
        backend("user/userInfo/updateUserFriendAddSettings", "{\"inOnline\":1,\"reserveMobile\":\"13910000099\"}");
        Activity settings = settings(me);
        waitFor(() -> find(root(settings), "接收上线通知手机号") != null);
        clickText(root(settings), "接收上线通知手机号");
        Activity phone = next(SetLineNotifyPhoneActivity.class);
        View unbind = phone.findViewById(R.id.tvUnBindPhone);
        // The unbind button becomes visible only after the phone screen has loaded the bound
        // number.
        waitFor(() -> unbind.getVisibility() == View.VISIBLE);
        unbind.performClick();
        waitFor(phone::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // After unbinding, the old reserve number no longer appears anywhere in the backend's
        // user.
        assertFalse(backend("user/userInfo/getAppUserInfo", "{}").contains("13910000099"));
    }

    @Test
    public void loginPasswordIsChangedByTheOldOne() throws Exception {
        // modifyPassword walks through account security and the login-password screen to the
        // change form; oldpass123 is accepted as the current password, as in the account-deletion
        // test.
        Activity modify = modifyPassword(settings(meTab(login("13910000011"))));
        type(modify, "oldpass123", "newpass456", "newpass456");
        waitFor(modify::isFinishing);
        assertTrue(backend("user/userInfo/getAppUserInfo", "{}").contains("\"password\":\"newpass456\""));
    }

    @Test
    public void tooShortNewPasswordIsRefused() throws Exception {
        Activity modify = modifyPassword(settings(meTab(login("13910000012"))));
        type(modify, "oldpass123", "short1", "short1");
        // Six characters fall outside the 8 to 16 range, so the screen shows the toast and stays
        // open.
        assertEquals("密码需8-16位", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void securityQuestionsAreSet() throws Exception {
        login("13910000013");
        // Three questions are added to the dictionary type the screen reads, one for each row it
        // fills.
        for (String q : new String[]{"母亲的名字？", "小学的名字？", "第一只宠物？"}) {
            backend("system/dict/data/add", "{\"dictLabel\":\"" + q + "\",\"dictType\":\"user_password_question\"}");
        }
        // As ValidateSecurityproblemActivity starts it when no questions are set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSecurityProblemActivity.class).putExtra("showSkip", false);
        // showSkip false builds the screen in the mode where skipping isn't offered.
        Activity set = Robolectric.buildActivity(SetSecurityProblemActivity.class, intent).setup().get();
        RecyclerView rows = set.findViewById(R.id.rvList);
        idle(100);
        // Rows are taken as the list's direct children by index, so all three must already be laid
        // out.
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            // The questions come from the backend: a tap before they arrive offers none.
            waitFor(() -> {
                // Each try reopens the question picker and idles until its dialog is showing with
                // an action list.
                row.findViewById(R.id.tvQuestion).performClick();
                idle(100);
                return ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.rvActions) != null;
            });
            ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvActions)).getChildAt(0).performClick();
            ((EditText) row.findViewById(R.id.editAnswer)).setText("答案" + i);
        }
        // Next submits all three questions and answers, and the screen closes on success.
        set.findViewById(R.id.tvNext).performClick();
        waitFor(set::isFinishing);
        String questions = backend("user/userInfo/getUserSecurityQuestion", "{}");
        // The stored record has a first question and the second row's answer, matching the order
        // the rows were filled.
        assertTrue(questions.contains("\"securityQuestionOne\"") && questions.contains("\"securityAnswerTwo\":\"答案1\""));
    }

    @Test
    public void accountIsDeletedAfterTheLoginPassword() throws Exception {
        Activity security = accountSecurity(settings(meTab(login("13910000014"))));
        // The token is kept before deletion clears it, so the backend can still be queried as this
        // user afterwards.
        String token = AppSPUtils.getInstance().getString("userToken", "");
        security.findViewById(R.id.tagLogOut).performClick();
        Activity choose = next(ForgetPwdChooseValidateTypeActivity.class);
        idle(100);
        // Deletion is confirmed with the login password, one of the choices offered on this
        // screen.
        clickText(root(choose), "验证登录密码");
        Activity validate = next(ValidateLoginPwdActivity.class);
        ((EditText) validate.findViewById(R.id.editPassword)).setText("oldpass123");
        validate.findViewById(R.id.tvRight).performClick();
        // A finished deletion ends on the login screen.
        next(MainLoginActivity.class);
        assertEquals("", AppSPUtils.getInstance().getString("userToken", ""));
        // The cancellation list, read with the saved token, holds a record for this user.
        assertTrue(backend(token, "user/userInfo/accountCancellation/list", "{}").contains("\"userId\":\"13910000014\""));
    }

    // ---------------------------------------------------------------- driving the app

    private HomeActivity login(String phone) throws Exception {
        // The rule logs the phone in, then the home screen is built and set up; tests reach its me
        // tab from there.
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Shared with MeExtrasTest: it returns the settings activity the tap started, possibly before
     * its data has loaded, so callers wait for the rows they need.
     */
    static Activity settings(FragmentMeBinding me) throws Exception {
        clickText(me.getRoot(), "设置");
        return next(SettingActivity.class);
    }

    private static Activity accountSecurity(Activity settings) throws Exception {
        clickText(root(settings), "账号安全");
        Activity security = next(AccountSecurityActivity.class);
        // Account security fills its entries after the activity starts, so the change-password row
        // is waited for.
        waitFor(() -> find(root(security), "修改密码") != null);
        return security;
    }

    private static Activity modifyPassword(Activity settings) throws Exception {
        clickText(root(accountSecurity(settings)), "修改密码");
        // The login-password screen sits between account security and the change form.
        next(LoginPwdSettingActivity.class).findViewById(R.id.tagModifyPwd).performClick();
        return next(ModifyPasswordActivity.class);
    }

    /**
     * Fills the old, new and confirm fields, then submits; the checks and toasts happen on that
     * tap.
     */
    private static void type(Activity modify, String old, String password, String again) {
        ((EditText) modify.findViewById(R.id.editOldPassword)).setText(old);
        ((EditText) modify.findViewById(R.id.editNewPassword)).setText(password);
        ((EditText) modify.findViewById(R.id.editConfirmNewPassword)).setText(again);
        modify.findViewById(R.id.tvSure).performClick();
    }

    /** The unread mark of the announcement row with this title, or -1 while it is not listed. */
    /** A version of the app as the administrator posts it (platform 1, Android). */
    private static String version(String name, int code) {
        // name is shown as the version text, and code is the integer compared with the installed
        // versionCode; in the about tests 268 leads to the latest-version toast and 270 to the
        // update dialog.
        return "{\"platform\":1,\"version\":\"" + name + "\",\"code\":" + code + ",\"content\":\"修复问题\",\"forcedUpgrade\":0,"
                + "\"downloadAddress\":\"http://127.0.0.1:18080/app.apk\"}";
    }

    /**
     * -1 is no View visibility constant, so a caller waiting for VISIBLE or GONE keeps waiting
     * until the row is listed.
     */
    private static int unreadDot(Activity list, String title) {
        View t = find(root(list), title);
        if (t == null) return -1;
        return row(t).findViewById(R.id.unRead).getVisibility();
    }

    /** The switch of the settings row with this label, or null while it is not shown. */
    static Switch switchOf(Activity screen, String label) {
        // find searches the whole window, and row climbs to the list item so the switch returned
        // is the one in the label's row.
        View t = find(root(screen), label);
        return t == null ? null : row(t).findViewById(R.id.btnSwitch);
    }

    /** The list row that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The climb stops at the direct child of the nearest RecyclerView; a view with no list
        // above it climbs to a null parent and ends in a NullPointerException.
        return v;
    }

    private static int conversations() {
        // The conversation list is read as one page of up to 100 starting at 0; -1 marks no answer
        // yet, and an error leaves it at -1, so the wait never finishes.
        int[] n = {-1};
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override public void onSuccess(V2TIMConversationResult r) { n[0] = r.getConversationList().size(); }
            @Override public void onError(int code, String desc) { }
        });
        waitFor(() -> n[0] >= 0);
        return n[0];
    }
}
