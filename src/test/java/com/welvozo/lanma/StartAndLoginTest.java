/*
 * Exercises the app's start and login on Robolectric: the launcher resolving to the splash, the
 * privacy dialog on a fresh install, SMS-code and password login reaching home with the IM user
 * set, a banned account's appeal, an empty phone being refused, home's five tabs, and auto-login
 * on a second start. Helpers launch the splash from the package's launch intent and accept privacy
 * to reach the login screen. A new process is imitated by building a new DemoApplication over the
 * old base context and logging the IM SDK out.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.welvozo.lanma.login.CaptchaAppealDialog;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.main.HomePageAdapter;
import com.welvozo.lanma.spash.SplashActivity;
import java.lang.reflect.Method;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (privacy, splash), login by SMS code and by password, a banned account's appeal, home's five tabs, auto-login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * Instance rule whose login signs an account in directly; the other AppDriver helpers are
     * reached statically.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void freshInstallShowsPrivacyDialogThenLoginScreen() throws Exception {
        Activity splash = launchSplash();
        // The dialog is found by the privacy policy link text in its window.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "《隐私政策》"));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvConfirm).performClick();
        next(MainLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningPrivacyClosesTheApp() throws Exception {
        Activity splash = launchSplash();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvCancel).performClick();
        // After a decline nothing may start: the splash finishes and no activity is queued.
        idle(1000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginLandsOnHome() throws Exception {
        Activity login = agreedLoginScreen();
        type(login, R.id.editId, "13909000001");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend here accepts this code, and the banned-account test uses it as well.
        type(login, R.id.editCode, "8888");
        login.findViewById(R.id.tvLogin).performClick();
        next(HomeActivity.class);
        // A successful login also signs the phone number in as the IM user.
        assertEquals("13909000001", TUILogin.getLoginUser());
    }

    @Test
    public void bannedAccountAppealsFromTheLoginScreen() throws Exception {
        // The ban is set on the backend before the login is tried, so the login itself is refused.
        AppDriver.backend("system/userBanned/add", "{\"userId\":\"13909000007\"}"); // an administrator's ban
        Activity login = agreedLoginScreen();
        type(login, R.id.editId, "13909000007");
        type(login, R.id.editCode, "8888");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        // The login is refused as banned: the appeal dialog opens with the account tried, its captcha (off here) asked for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaAppealDialog);
        Dialog appeal = ShadowDialog.getLatestDialog();
        // The captcha's answer lands after the dialog shows (its request starts on a background thread): its row hides then.
        waitFor(() -> appeal.findViewById(R.id.llAppealCaptcha).getVisibility() == View.GONE);
        // The appeal's account field is prefilled with the account that was tried.
        assertEquals("13909000007", ((EditText) appeal.findViewById(R.id.etAppealAccount)).getText().toString());
        type(appeal, R.id.etAppealReason, "误封，请核实");
        appeal.findViewById(R.id.btnAppealConfirm).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting succeeds and dismisses the dialog.
        assertFalse(appeal.isShowing());
    }

    @Test
    public void emptyPhoneIsRefusedByGetCode() throws Exception {
        Activity login = agreedLoginScreen();
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvGetCode).performClick();
        // A request that never goes out cannot be awaited, so fixed rounds of main-looper idling
        // and wall-clock sleep give one time to return.
        for (int i = 0; i < 10; i++) { // time for a code request, had one gone out, to come back
            idle(100);
            Thread.sleep(100);
        }
        waitFor(AppDriver::requestsDone);
        idle(100);
        // Only the phone-number validation toast may remain.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginLandsOnHome() throws Exception {
        Activity login = agreedLoginScreen();
        // Switches to password login; the code field then takes the password.
        login.findViewById(R.id.btnAccountLogin).performClick();
        type(login, R.id.editId, "13909000002");
        type(login, R.id.editCode, "secret123");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        next(HomeActivity.class);
        assertEquals("13909000002", TUILogin.getLoginUser());
    }

    @Test
    public void homeTabsOpenAndShowTheirContent() throws Exception {
        app.login("13909000003");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager2 pager = home.findViewById(ViewIds.viewPager);
        int[] tabs = {ViewIds.tabChatBubble, ViewIds.tabContactBubble, ViewIds.tabStoreBubble, ViewIds.tabFindBubble, ViewIds.tabMeBubble};
        // Paired by index with tabs: each entry is a text that tab's page must show.
        String[] shows = {"消息", "暂无好友", "推荐", "好友圈", "ID号:13909000003"};
        assertEquals(5, pager.getAdapter().getItemCount());
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // The adapter's fragment list follows the same order as the tab buttons.
            Fragment tab = ((HomePageAdapter) pager.getAdapter()).getFragments().get(i);
            String text = shows[i];
            // A tab counts as open when its fragment is resumed and its view shows the expected
            // text.
            waitFor(() -> tab.isResumed() && findText(tab.getView(), text) != null);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void secondStartLogsInAutomatically() throws Exception {
        app.login("13909000004");
        newProcess();
        // Taken on Robolectric's clock, which the splash's timing also follows.
        long started = SystemClock.uptimeMillis();
        launchSplash();
        assertNull(ShadowDialog.getLatestDialog()); // no privacy dialog on a second start
        next(HomeActivity.class);
        assertEquals("13909000004", TUILogin.getLoginUser());
        // Through the auto-login result, not the splash's 5 s watchdog.
        assertTrue(SystemClock.uptimeMillis() - started < 5000);
    }

    /** What a new process starts with: a new Application, and the IM SDK logged out. */
    private static void newProcess() throws Exception {
        Application old = RuntimeEnvironment.getApplication();
        // The framework would attach the base context, so it is attached here by reflection before
        // onCreate runs.
        DemoApplication fresh = new DemoApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(fresh, old.getBaseContext());
        fresh.onCreate();
        // Logging out makes the second start sign in again through auto-login.
        V2TIMManager.getInstance().logout(null);
        // Forgets the dialogs from the first start, so the check for no privacy dialog sees only
        // the second one.
        ShadowDialog.reset();
    }

    private static Activity launchSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be the splash screen, or the tests would not start where a user
        // does.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return AppDriver.launch(launcher);
    }

    private static Activity agreedLoginScreen() throws Exception {
        launchSplash();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvConfirm).performClick();
        Activity login = next(MainLoginActivity.class);
        // Wall-clock time, because the button's one-second gate does not follow Robolectric's
        // clock.
        Thread.sleep(1100); // the login button ignores a tap within a second (wall clock) of the last one
        // Clears earlier toasts, so a test's toast checks see only its own.
        ShadowToast.reset();
        return login;
    }

    /**
     * Overloads for an activity and a dialog, since both find the field by id.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
