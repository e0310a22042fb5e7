/*
 * Shares one SDK start attempt among many callers, using static state that is touched only on the
 * main thread. init hops to the main thread. startInternal answers at once when s_2.f() is true;
 * otherwise it queues the callback and, unless an attempt is already running, begins one guarded
 * by a token and an 8-second timeout. The first success, error, exception or timeout for the
 * current token clears starting, cancels the timeout and delivers the result once to every queued
 * callback.
 */
package ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.n_2;
import com.bytedance.sdk.openadsdk.s_2;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;

public final class AdSdkInitializer {

    private static final long START_TIMEOUT_MILLIS = 8000L;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Emptied on each delivered result. A callback added twice is notified twice.
     */
    private static final List<InitCallback> callbacks = new ArrayList<>();

    private static boolean initialized;
    private static boolean starting;
    private static int startToken;
    private static Runnable timeoutTask;

    private AdSdkInitializer() {
    }

    public interface InitCallback {
        void onResult(boolean ready, int code, String message);
    }

    public static void init(Context context, InitCallback callback) {
        final Context appContext = context.getApplicationContext();
        runOnMainThread(() -> startInternal(appContext, callback));
    }

    public static void removeCallback(InitCallback callback) {
        if (callback == null) {
            return;
        }
        // Off the main thread the removal is posted, so it can land after a result has already
        // been delivered.
        runOnMainThread(() -> callbacks.remove(callback));
    }

    private static void startInternal(Context context, InitCallback callback) {
        // This immediate path bypasses the queue, the token and the timeout.
        if (s_2.f()) {
            if (callback != null) {
                callback.onResult(true, 0, "ready");
            }
            return;
        }

        if (callback != null) {
            callbacks.add(callback);
        }

        // A caller arriving mid-attempt just waits on the running attempt.
        if (starting) {
            return;
        }

        starting = true;
        // Each attempt gets a fresh token; the timeout and the SDK callbacks carry it into
        // handleResult.
        final int token = ++startToken;
        timeoutTask = () -> postResult(token, false, -3, "GroMore SDK start timeout");
        mainHandler.postDelayed(timeoutTask, START_TIMEOUT_MILLIS);

        try {
            // initialized is set only after s_2.d returns, so the config is applied once and
            // retries call only s_2.g; a throw from s_2.d leaves it false.
            if (!initialized) {
                n_2 config = new n_2.b_2()
                        .a("YOUR_APP_ID")
                        .b(context.getString(R.string.app_name))
                        .d(false)
                        .e(true)
                        .c();
                s_2.d(context, config);
                initialized = true;
            }

            s_2.g(new s_2.a_2() {
                @Override
                public void a(int code, String message) {
                    dispatchResult(token, false, code, message);
                }

                @Override
                public void success() {
                    dispatchResult(token, true, 0, "ready");
                }
            });
        } catch (Throwable throwable) {
            // Exceptions report -2 and timeouts -3; SDK errors pass their own code.
            postResult(token, false, -2, throwable.getMessage());
        }
    }

    private static void dispatchResult(int token, boolean ready, int code, String message) {
        postResult(token, ready, code, message);
    }

    private static void postResult(int token, boolean ready, int code, String message) {
        runOnMainThread(() -> handleResult(token, ready, code, message));
    }

    private static void handleResult(int token, boolean ready, int code, String message) {
        // Results of an earlier start attempt are ignored.
        if (!starting || token != startToken) {
            return;
        }

        // Example: attempt 1 times out and attempt 2 starts with token 2; a late answer from
        // attempt 1 carries token 1 and is dropped.
        starting = false;
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }

        notifyCallbacks(ready, code, message);
    }

    private static void notifyCallbacks(boolean ready, int code, String message) {
        // Snapshotting and clearing first lets callbacks call init or removeCallback without
        // touching the list being iterated; such new callbacks wait for the next result.
        List<InitCallback> snapshot = new ArrayList<>(callbacks);
        callbacks.clear();

        for (InitCallback callback : snapshot) {
            try {
                // Each callback is isolated, so one that throws cannot stop the rest. A null
                // message becomes "".
                callback.onResult(ready, code, message == null ? "" : message);
            } catch (Throwable ignored) {
            }
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs inline, so a result may reach the caller before
        // init returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
