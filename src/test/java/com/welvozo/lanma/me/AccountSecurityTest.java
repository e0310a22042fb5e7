package com.welvozo.lanma.me;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.find;
import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.meTab;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.UserManager;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.*;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Account security from the me tab's settings: change phone, reset the login password (SMS, security answers), forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    @Rule public final AppDriver app = new AppDriver();

    private static final String USER = "user/userInfo/getAppUserInfo";

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        UserManager.INSTANCE.clearData(); // the app's cached user stays in the process from the test before
    }

    @Test
    public void phoneIsChangedByOldThenNewNumberSms() throws Exception {
        HomeActivity home = login("13910100001");
        changePhone(accountSecurity(home));
        Activity modify = next(ModifyPhoneActivity.class);
        EditText phone = modify.findViewById(R.id.editPhone);
        waitFor(() -> phone.getText().toString().equals("13910100001"));
        assertFalse(root(modify).isLayoutRequested()); // the screen settles: its keyboard watch asks for no layout again
        sendCode(modify);
        ((EditText) modify.findViewById(R.id.editCode)).setText("123456");
        modify.findViewById(R.id.tvSure).performClick();
        // The old number's code is taken: the screen now asks for the new number.
        waitFor(phone::isEnabled);
        changeTo(modify, "13910100051");
        // Opened again, the screen shows the account's number: the new one.
        changePhone(accountSecurity(home));
        EditText again = next(ModifyPhoneActivity.class).findViewById(R.id.editPhone);
        waitFor(() -> again.getText().toString().equals("13910100051"));
        // The old number is no one's now: a login by it makes a new account, under another ID.
        FragmentMeBinding me = meTab(login("13910100001"));
        waitFor(() -> me.tvId.getText().toString().matches("ID号:\\d+") && !me.tvId.getText().toString().equals("ID号:13910100001"));
    }

    @Test
    public void phoneIsChangedAfterTheSecurityQuestions() throws Exception {
        HomeActivity home = login("13910100002");
        setQuestions();
        changePhone(accountSecurity(home));
        Activity modify = next(ModifyPhoneActivity.class);
        // The old number landed: its reply, come late, would overwrite the new number typed below.
        EditText phone = modify.findViewById(R.id.editPhone);
        waitFor(() -> phone.getText().toString().equals("13910100002"));
        // The screen's way by security question, its link shown in the old number's step.
        assertTrue(modify.findViewById(R.id.tvSecurityproblem).isShown());
        modify.findViewById(R.id.tvSecurityproblem).performClick();
        Intent ask = started(ValidateSecurityproblemActivity.class);
        Activity validate = launch(ask);
        answer(validate);
        shadowOf(modify).receiveResult(ask, Activity.RESULT_OK, shadowOf(validate).getResultIntent());
        assertTrue(((EditText) modify.findViewById(R.id.editPhone)).isEnabled());
        changeTo(modify, "13910100052");
    }

    @Test
    public void loginPasswordIsResetBySmsCode() throws Exception {
        Activity choose = forgotWays(login("13910100003"));
        clickText(root(choose), "手机验证码");
        Activity phone = next(ValidatePhoneActivity.class);
        assertEquals("13910100003", ((EditText) phone.findViewById(R.id.editPhone)).getText().toString());
        ((EditText) phone.findViewById(R.id.editCode)).setText("123456");
        phone.findViewById(R.id.tvRight).performClick();
        newPassword(next(ModifyPasswordActivity.class), "bysms8888");
        assertTrue(backend(token(), USER, "{}").contains("\"password\":\"bysms8888\""));
    }

    @Test
    public void loginPasswordIsResetBySecurityAnswers() throws Exception {
        HomeActivity home = login("13910100004");
        setQuestions();
        Activity choose = forgotWays(home);
        // As the screen asks the security questions (request 107) and takes their answers back.
        Activity validate = launch(new Intent(choose, ValidateSecurityproblemActivity.class));
        answer(validate);
        shadowOf(choose).callOnActivityResult(107, Activity.RESULT_OK, shadowOf(validate).getResultIntent());
        newPassword(next(ModifyPasswordActivity.class), "byanswer88");
        String user = backend(token(), USER, "{}");
        assertTrue(user.contains("\"password\":\"byanswer88\"") && user.contains("\"securityAnswerThree\":\"答案2\""));
    }

    @Test
    public void unansweredSecurityQuestionsAreRefused() throws Exception {
        login("13910100006");
        setQuestions();
        Activity validate = launch(new Intent(RuntimeEnvironment.getApplication(), ValidateSecurityproblemActivity.class));
        waitFor(() -> find(root(validate), "小学的名字？") != null);
        validate.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入密保答案", ShadowToast.getTextOfLatestToast());
        assertFalse(validate.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        login("13910100005");
        String token = token();
        UserManager.INSTANCE.logout();
        Activity login = next(MainLoginActivity.class);
        login.findViewById(R.id.btnAccountLogin).performClick();
        login.findViewById(R.id.tvForgetPwd).performClick();
        Activity choose = next(ForgetPwdChooseValidateTypeActivity.class);
        clickText(root(choose), "手机验证码");
        Activity phone = next(ValidatePhoneActivity.class);
        // No one is logged in: the number is typed.
        ((EditText) phone.findViewById(R.id.editPhone)).setText("13910100005");
        TextView getCode = phone.findViewById(R.id.tvGetCode);
        getCode.performClick();
        waitFor(() -> getCode.getText().toString().endsWith("s"));
        ((EditText) phone.findViewById(R.id.editCode)).setText("123456");
        phone.findViewById(R.id.tvRight).performClick();
        newPassword(next(ModifyPasswordActivity.class), "forgot8888");
        assertTrue(backend(token, USER, "{}").contains("\"password\":\"forgot8888\""));
    }

    // ---------------------------------------------------------------- the jobs' steps

    /** The new-number step of the change-phone screen: its code, then the change, which the backend then holds. */
    private static void changeTo(Activity modify, String number) throws Exception {
        ((EditText) modify.findViewById(R.id.editPhone)).setText(number);
        sendCode(modify);
        ((EditText) modify.findViewById(R.id.editCode)).setText("654321");
        modify.findViewById(R.id.tvSure).performClick();
        waitFor(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend(token(), USER, "{}").contains("\"mobile\":\"" + number + "\""));
    }

    private static void changePhone(Activity security) throws Exception {
        clickText(root(security), "修改手机号");
    }

    private static void sendCode(Activity modify) throws Exception {
        int before = ShadowToast.shownToastCount();
        modify.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before && "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void setQuestions() throws Exception {
        backend(token(), "user/userInfo/updateAppUserQuestions", "{\"securityQuestionOne\":\"母亲的名字？\",\"securityQuestionTwo\":\"小学的名字？\","
                + "\"securityQuestionThree\":\"第一只宠物？\",\"securityAnswerOne\":\"答案0\",\"securityAnswerTwo\":\"答案1\",\"securityAnswerThree\":\"答案2\"}");
    }

    /** Answers the questions the screen shows; it closes with the answers. */
    private static void answer(Activity validate) throws Exception {
        RecyclerView rows = validate.findViewById(R.id.rvList);
        waitFor(() -> find(rows, "第一只宠物？") != null);
        for (int i = 0; i < 3; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.editAnswer)).setText("答案" + i);
        validate.findViewById(R.id.tvSure).performClick();
        waitFor(validate::isFinishing);
    }

    private static void newPassword(Activity modify, String password) throws Exception {
        ((EditText) modify.findViewById(R.id.editNewPassword)).setText(password);
        ((EditText) modify.findViewById(R.id.editConfirmNewPassword)).setText(password);
        modify.findViewById(R.id.tvSure).performClick();
        waitFor(modify::isFinishing);
    }

    // ---------------------------------------------------------------- driving the app

    private HomeActivity login(String phone) throws Exception {
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The me tab's settings, then account security, its rows loaded. */
    private static Activity accountSecurity(HomeActivity home) throws Exception {
        clickText(meTab(home).getRoot(), "设置");
        clickText(root(next(SettingActivity.class)), "账号安全");
        Activity security = next(AccountSecurityActivity.class);
        waitFor(() -> find(root(security), "修改手机号") != null);
        return security;
    }

    /** Change password, then "forgot": the ways to verify, for the login password. */
    private static Activity forgotWays(HomeActivity home) throws Exception {
        clickText(root(accountSecurity(home)), "修改密码");
        next(LoginPwdSettingActivity.class).findViewById(R.id.tagForgetPwd).performClick();
        return next(ForgetPwdChooseValidateTypeActivity.class);
    }

    private static Activity next(Class<? extends Activity> expected) throws Exception {
        return launch(started(expected));
    }

    /** Launched, then the clock run on 100 ms (the steps here act on a screen straight away). */
    private static Activity launch(Intent intent) throws Exception {
        Activity a = AppDriver.launch(intent);
        idle(100);
        return a;
    }

    private static void clickText(View root, String label) throws Exception {
        // A list refilled by a late answer takes taps only once laid out again.
        idle(100);
        Thread.sleep(300);
        idle(100);
        AppDriver.clickText(root, label);
    }

    private static String token() {
        return AppSPUtils.getInstance().getString("userToken", "");
    }
}
