package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.welvozo.common.component.bean.PayInfo;
import com.welvozo.common.component.bean.UploadData;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.AppUtil;
import com.welvozo.common.util.GroupHeadUtil;
import com.welvozo.common.util.PayUtil;
import com.welvozo.common.util.ProhibitedHitResult;
import com.welvozo.common.util.ProhibitedWordManager;
import com.welvozo.common.util.QRCodeUtil;
import com.welvozo.common.util.QRUtil;
import com.welvozo.common.util.net.NetError;
import com.welvozo.common.util.net.core.FileUploadUtil;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.MeViewModel;
import com.welvozo.lanma.me.activity.AddAddressActivity;
import com.welvozo.lanma.me.activity.ApplicationCionActivity;
import com.welvozo.lanma.me.activity.SettingActivity;
import com.welvozo.lanma.store.MyDeliveryAddressActivity;
import com.welvozo.lanma.supplier.PcAddressActivity;
import com.welvozo.lanma.wallet.PaySettingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The backend stand-in as the app's screens reach it, and the jobs of the shared layer
 * com.welvozo.common, each through the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendAndCommonTest {
    /**
     * Besides starting the backend before each test, the rule lets pending replies land and
     * cancels leftover calls afterwards, so one test's traffic does not reach the next.
     */
    @Rule public final AppDriver app = new AppDriver();

    /** Every screen the app started, in order, as the waits below took them. */
    private final List<Intent> started = new ArrayList<>();
    /**
     * Index of the first entry of started not yet searched; nextStarted moves it past each match
     * it returns.
     */
    private int looked;

    // ------------------------------------------------------------ the backend stand-in

    @Test
    public void addedAddressShowsInTheAddressList() throws Exception {
        login("13800008101");
        // The list is opened straight from an intent rather than through home.
        Activity list = launch(new Intent(app(), MyDeliveryAddressActivity.class));
        list.findViewById(ViewIds.tvAdd).performClick();
        // The intent is kept because receiveResult below must be given the same request intent.
        Intent toAdd = nextStarted(AddAddressActivity.class);
        Activity add = launch(toAdd);
        ((EditText) add.findViewById(R.id.etName)).setText("收货人八一");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13800008101");
        ((EditText) add.findViewById(R.id.etAddress)).setText("幸福路81号");
        add.findViewById(R.id.tvSave).performClick();
        waitFor(add::isFinishing); // the add screen closes once saved
        // Hands the list the OK result the finished add screen would return; the wait below then
        // expects the new entry to appear.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        View rows = list.findViewById(ViewIds.rvList);
        // Both the address and the name must show, each as a visible view reading exactly that
        // text.
        waitFor(() -> shows(rows, "幸福路81号") && shows(rows, "收货人八一")); // the list shows the new address
    }

    @Test
    public void answer401LogsOutToTheLoginScreen() throws Exception {
        // No login here: a token the backend does not know is stored directly, so the list's first
        // request is refused with 401.
        AppSPUtils.getInstance().put("userToken", "stale-token", true);
        Activity list = launch(new Intent(app(), MyDeliveryAddressActivity.class));
        assertNotNull(nextStarted(MainLoginActivity.class));
        assertEquals("", AppSPUtils.getInstance().getString("userToken", ""));
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAdministratorsSettingPostedOnceIsReadByEveryUser() throws Exception {
        // Posted with an empty token, as an administrator would set it, before any user exists.
        AppDriver.backend("", "system/config/pc/address/add", "{\"pcAddress\":\"https://pc.lanma.example\",\"websiteAddress\":\"\"}");
        for (String phone : new String[] {"13800008108", "13800008109"}) {
            // Uses AppDriver.login, not the private one, so the started list is not filled in this
            // test.
            app.login(phone);
            // AppDriver.login only waits for the home intent, so home is built here to reach its
            // me tab.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            AppDriver.clickText(AppDriver.meTab(home).getRoot(), "官网/PC网页端");
            Activity pc = AppDriver.next(PcAddressActivity.class);
            waitFor(() -> shows(pc.findViewById(ViewIds.tvPcAddressValue), "https://pc.lanma.example"));
        }
    }

    // ------------------------------------------------------------ the shared layer

    @Test
    public void code505OpensTheRechargeDialog() throws Exception {
        // A screen is open before the error is raised, and the recharge dialog is expected on it.
        launch(new Intent(app(), AddAddressActivity.class));
        NetError.INSTANCE.handleNetError("余额不足", 505, null, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "余额不足"));
        // btn_pos is the dialog's confirming button; tapping it should start the recharge screen.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertNotNull(nextStarted(ApplicationCionActivity.class));
    }

    @Test
    public void code600OpensPaySettings() throws Exception {
        // No screen is launched first; only the started screen and the toast are checked.
        NetError.INSTANCE.handleNetError("请先设置支付密码", 600, null, true);
        assertNotNull(nextStarted(PaySettingActivity.class));
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromSettingsOpensTheLoginScreen() throws Exception {
        login("13800008102");
        Activity settings = launch(new Intent(app(), SettingActivity.class));
        settings.findViewById(ViewIds.tagLogOut).performClick();
        // Logging out asks for confirmation in a dialog before the token is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertNotNull(nextStarted(MainLoginActivity.class));
        assertEquals("", AppSPUtils.getInstance().getString("userToken", ""));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void payingAnOrderReportsNoPayment() throws Exception {
        Activity screen = launch(new Intent(app(), AddAddressActivity.class));
        List<Object> paid = new ArrayList<>();
        // Collects every success event, so the final check proves neither payment reported
        // success.
        TUICore.registerEvent("orderPay", "orderPaySuccess", (key, subKey, param) -> paid.add(param));
        // A WeChat-shaped order; the test environment has no WeChat client, so the app only shows
        // a toast.
        PayInfo wechat = new Gson().fromJson("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}", PayInfo.class);
        PayUtil.INSTANCE.payOrder(wechat, screen, "ORDER-81");
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // An order carrying only qr_code takes the Alipay path, whose toast comes later, hence the
        // idling and real sleeps below (about half a second of each).
        PayUtil.INSTANCE.payOrder(new Gson().fromJson("{\"qr_code\":\"https://qr.example/81\"}", PayInfo.class), screen, "ORDER-82");
        for (int i = 0; i < 5; i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertEquals("请前往应用商店下载支付宝", ShadowToast.getTextOfLatestToast());
        // Neither payment may open a screen, such as a payment page or an app store.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(paid.isEmpty());
    }

    @Test
    public void qrCodeMadeByTheAppReadsBack() throws Exception {
        String link = "https://lanma.example/card?page=user&id=13800008103";
        // The app's own encoder draws the link; PNG is lossless, so the decoder reads the exact
        // pixels back from the saved file.
        Bitmap code = QRUtil.Companion.getInstance().createQrCode(link, 300, 300);
        File file = new File(app().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(link, QRCodeUtil.INSTANCE.parseQRCodeFromImageUri(app(), file.getPath()));
    }

    @Test
    public void inviteCardFromTheClipboardIsUsedAtLogin() throws Exception {
        // Clipboard text in the form "addFriend <id>&invcode=<code>"; after login the app should
        // open that friend's card, bind the code and clear the clipboard.
        app().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("", "addFriend 13800008199&invcode=INV81"));
        login("13800008104");
        boolean cardOpened = false;
        // started holds every screen drained while login waited for home, so the card is searched
        // among them.
        for (Intent i : started) {
            cardOpened |= i.getComponent().getClassName().equals(FriendCardActivity.class.getName())
                    && "13800008199".equals(i.getStringExtra("chatId"));
        }
        assertTrue("the friend card from the clipboard opens", cardOpened);
        // A fresh view model asks the backend for the user; its LiveData is filled later, hence
        // the wait.
        MeViewModel me = new MeViewModel();
        me.getUserInfo();
        waitFor(() -> me.getUserInfoLV().getValue() != null);
        assertEquals("INV81", me.getUserInfoLV().getValue().getBindInviteCode());
        assertFalse(app().getSystemService(ClipboardManager.class).hasPrimaryClip());
    }

    @Test
    public void forbiddenWordRuleFromTheBackendMatchesOutgoingText() throws Exception {
        login("13800008105");
        // A single-chat rule with one word and the hints for the receiver and the sender.
        String rule = "{\"singleChat\":[{\"sort\":1,\"words\":[\"badword\"],\"hint\":\"请文明发言\",\"senderHint\":\"含违禁词\"}]}";
        post("system/config/app/prohibited/word", rule);
        // The app polls the rules every ten minutes.
        idle(10 * 60_000);
        // "BadWord" must hit the rule word "badword", so the test expects matching to ignore case.
        waitFor(() -> ProhibitedWordManager.INSTANCE.matchOutgoingText("c2c_81", false, "a BadWord here") != null);
        ProhibitedHitResult hit = ProhibitedWordManager.INSTANCE.matchOutgoingText("c2c_81", false, "a BadWord here");
        assertEquals("badword", hit.getMatchedWord());
        assertEquals("含违禁词", hit.getSenderHint());
        // Text without the word gives null, not an empty result.
        assertNull(ProhibitedWordManager.INSTANCE.matchOutgoingText("c2c_81", false, "all fine"));
    }

    @Test
    public void uploadedFileIsServedBackByItsUrl() throws Exception {
        login("13800008106");
        byte[] bytes = "picture bytes 81".getBytes(StandardCharsets.UTF_8);
        File file = new File(app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        List<String> paths = Collections.singletonList(file.getPath());
        @SuppressWarnings("unchecked")
        List<UploadData> up = (List<UploadData>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FileUploadUtil.INSTANCE.uploadFiles(paths, null, (Continuation<? super List<UploadData>>) cont));
        assertEquals(1, up.size());
        // A plain OkHttp client fetches the returned URL, and the bytes must equal those uploaded.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(up.get(0).getUrl()).build()).execute()) {
            assertEquals(200, r.code());
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    @Test
    public void groupAvatarIsMadeFromItsMembersFacesAndKept() throws Exception {
        login("13800008107");
        // A blank 40 by 40 picture is uploaded so that the user's face URL points at the backend.
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        File file = new File(app().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> paths = Collections.singletonList(file.getPath());
        @SuppressWarnings("unchecked")
        List<UploadData> up = (List<UploadData>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FileUploadUtil.INSTANCE.uploadFiles(paths, null, (Continuation<? super List<UploadData>>) cont));
        V2TIMUserFullInfo me = new V2TIMUserFullInfo();
        me.setFaceUrl(up.get(0).getUrl());
        // Set without a callback; the group head below is expected to find this face later.
        V2TIMManager.getInstance().setSelfInfo(me, null);
        String[] group = new String[1];
        // Errors are ignored here, so a failed create shows up as the timeout of the wait below.
        V2TIMManager.getInstance().createGroup("Work", null, "avatars", new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String id) {
                group[0] = id;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> group[0] != null);
        // The ImageView is never attached; the test checks only the cached file, not what is
        // drawn.
        GroupHeadUtil.INSTANCE.loadGroupHead(group[0], new ImageView(app()), 0);
        // GroupHeadCache stores under this key the path of the grid picture file.
        String key = "groupHead" + group[0];
        // The grid picture is kept for the group.
        waitFor(() -> !AppSPUtils.getInstance("GroupHeadCache", 0).getString(key, "").isEmpty());
        assertTrue(new File(AppSPUtils.getInstance("GroupHeadCache", 0).getString(key, "")).length() > 0);
    }

    // ------------------------------------------------------------ helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does, agrees to the privacy terms and logs in by SMS code on the login screen. */
    private void login(String phone) throws Exception {
        // Unlike AppDriver.login, this always starts from the launcher and expects the privacy
        // dialog, so each test calls it at most once.
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvConfirm).performClick();
        Activity login = launch(nextStarted(MainLoginActivity.class));
        ((EditText) login.findViewById(R.id.editId)).setText(phone);
        ((EditText) login.findViewById(R.id.editCode)).setText("8101");
        login.findViewById(R.id.ivCheck).performClick();
        // The login button's double-tap gate keeps its last tap for the process, while each test's clock starts over.
        Field lastTap = AppUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Cleared just before the tap, because the gate would otherwise swallow a tap within a
        // second of an earlier test's tap.
        lastTap.setLong(null, 0L);
        login.findViewById(R.id.tvLogin).performClick();
        assertNotNull("login reaches home", nextStarted(HomeActivity.class));
    }

    /** Posts a record straight to the backend stand-in as the logged-in user. */
    private static void post(String path, String json) {
        // The reply is checked only for a "code":200 field in its text.
        assertTrue(AppDriver.backend(path, json).contains("\"code\":200"));
    }

    /** The next screen of that class the app starts (within 10 s); every screen started goes into started. */
    private Intent nextStarted(Class<? extends Activity> screen) throws Exception {
        // waitFor idles the main looper in 100 ms steps, up to 100 rounds.
        waitFor(() -> {
            List<Intent> batch = new ArrayList<>();
            Intent i;
            // Robolectric hands out the latest start first.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) batch.add(0, i);
            started.addAll(batch);
            // Searching resumes at looked; when nothing matches, looked ends at the list size and
            // the next round looks only at newly started screens.
            for (; looked < started.size(); looked++) {
                if (started.get(looked).getComponent().getClassName().equals(screen.getName())) return true;
            }
            return false;
        });
        // The loop returns while looked still points at the match, so the match is returned here
        // and looked moves past it.
        return started.get(looked++);
    }

    private static boolean shows(View view, String text) {
        // An INVISIBLE or GONE view hides its whole subtree; only each view's own visibility is
        // checked.
        if (view.getVisibility() != View.VISIBLE) return false;
        // Matches the whole text exactly, unlike AppDriver.findText, which accepts any text that
        // contains it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
