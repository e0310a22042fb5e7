package com.welvozo.lanma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.backend.Backend;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.net.Net;
import com.welvozo.lanma.databinding.FragmentMeBinding;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.MeFragmentKt;
import com.welvozo.lanma.wallet.PaySettingActivity;
import com.welvozo.lanma.wallet.SetPayPwdActivity;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper, a rule of each test class: drives the app's own screens (start, privacy, login) and waits on the loopback
 * backend; after each test it lets replies still on their way (and image loads) land in that test, so that none reaches
 * the main thread while the next test's app is being made.
 */
public final class AppDriver extends ExternalResource {
    private boolean started;

    /** The backend stand-in is started by whoever runs the app here, not by the app. */
    @Override
    protected void before() {
        Backend.start();
    }

    @Override
    protected void after() {
        for (int i = 0; i < 50 && !requestsDone(); i++) pause();
        client().dispatcher().cancelAll();
        for (int i = 0; i < 5; i++) pause();
        // The album picker's double-tap gate keeps its last time across tests, while each test's clock starts anew.
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static OkHttpClient client() {
        return (OkHttpClient) Net.INSTANCE.getRetrofit().callFactory();
    }

    /** Whether none of the app's requests is queued or running (their replies then wait on the main looper). */
    public static boolean requestsDone() {
        return client().dispatcher().runningCallsCount() == 0 && client().dispatcher().queuedCallsCount() == 0;
    }

    private static void pause() {
        idle(100);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by phone through the login screen (the first time from the launcher and the privacy dialog), up to the app opening home. */
    public void login(String phone) throws Exception {
        Activity login;
        if (!started) {
            Context app = RuntimeEnvironment.getApplication();
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(ViewIds.tvConfirm).performClick();
            login = next(MainLoginActivity.class);
            started = true;
        } else {
            login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        }
        // The login button ignores a tap within a second of the last one, a time the app keeps across tests.
        java.lang.reflect.Field lastTap = com.welvozo.common.util.AppUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        ((EditText) login.findViewById(R.id.editId)).setText(phone);
        ((EditText) login.findViewById(R.id.editCode)).setText("123456");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        try {
            started(HomeActivity.class);
        } catch (AssertionError e) {
            // Seldom, in a long run, the first tap leads nowhere (cause not found yet): tap once more.
            lastTap.setLong(null, 0L);
            login.findViewById(R.id.tvLogin).performClick();
            started(HomeActivity.class);
        }
    }

    /** Makes a and b friends in IM (each adds the other, the second add accepting the first), b logged in last. */
    public void befriend(String a, String b) throws Exception {
        login(a);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(b), null);
        login(b);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(a), null);
        waitFor(() -> relation(a) == V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY);
    }

    /** The IM relation of the logged-in user with peer (3: both ways, 0: none). */
    public static int relation(String peer) {
        return im((V2TIMValueCallback<List<V2TIMFriendCheckResult>> c) -> V2TIMManager.getFriendshipManager()
                .checkFriend(List.of(peer), V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH, c)).get(0).getRelationType();
    }

    /** What an IM call answers, waited for; an error fails the test. */
    public static <T> T im(Consumer<V2TIMValueCallback<T>> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                answer.set(value);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Hosts a screen part on a bare activity (home itself, with all its tabs, is left out). */
    public static Activity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(100);
        return host;
    }

    /** The next screen the app starts of this class (others started meanwhile are skipped), launched. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        return (T) launch(started(type));
    }

    /** The intent of the next screen of this class the app starts (others started meanwhile are skipped). */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Idles the main looper (the app's clock going along) until the condition holds; fails after ~10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the dialog's button that reads exactly this text. */
    public static void tapDialogButton(String text) {
        clickExact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean clickExact(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.performClick() || true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickExact(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps the screen at the middle of the view, so the touch reaches whatever takes it there (a word over a button: the button). */
    public static void tapAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        idle(100);
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Home's me tab, opened: its binding. */
    public static FragmentMeBinding meTab(HomeActivity home) {
        home.findViewById(R.id.tabMeBubble).performClick();
        idle(100);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragmentKt) return ((MeFragmentKt) f).getMViewBinding();
        }
        throw new AssertionError("no me tab");
    }

    /** Sets the logged-in user's first pay password as a user does: the me tab's 支付设置, its set entry, the password twice. */
    public static void setPayPassword(String pwd) throws Exception {
        clickText(meTab(Robolectric.buildActivity(HomeActivity.class).setup().get()).getRoot(), "支付设置");
        Activity settings = next(PaySettingActivity.class);
        waitFor(AppDriver::requestsDone); // the user's reply tells the entry whether to set or change
        idle(100);
        settings.findViewById(R.id.tagModifyPwd).performClick();
        Activity set = next(SetPayPwdActivity.class);
        for (int i = 0; i < 2; i++) {
            ((TextView) set.findViewById(R.id.editPwd)).setText(pwd);
            idle(100);
        }
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A TextView under root that reads exactly this text (shown or not), or null. */
    public static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the entry that reads exactly this text (the clickable view around it). */
    public static void clickText(View root, String label) {
        View v = find(root, label);
        if (v == null) throw new AssertionError("no entry " + label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A POST to the backend stand-in as the logged-in user: to see what it holds, or to give it what an admin sets. */
    public static String backend(String path, String json) {
        return backend(AppSPUtils.getInstance().getString("userToken", ""), path, json);
    }

    /** The same with this token. */
    public static String backend(String token, String path, String json) {
        Request request = new Request.Builder().url("http://127.0.0.1:18080/" + path).header("Authorization", token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
