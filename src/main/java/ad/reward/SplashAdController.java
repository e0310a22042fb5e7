/*
 * Drives one splash ad from SDK start to its end on the main thread. start() arms an 8-second
 * watchdog and asks AdSdkInitializer to start the SDK, and a ready answer leads to loadSplashAd.
 * The load listener mounts the splash view in the container and re-arms the watchdog. The ad
 * listener and the host's onPause/onResume calls then track readiness and a trip away from the
 * app. The first terminal event runs finish(), which tears everything down and calls the listener
 * once; the succeeded and failed flags are checked by every callback, so later events are dropped
 * or their ad destroyed.
 */
package ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.b_2;
import com.bytedance.sdk.openadsdk.e_2;
import com.bytedance.sdk.openadsdk.r_2;
import com.bytedance.sdk.openadsdk.s_2;

public final class SplashAdController {

    public interface CompleteCallback {
        void onComplete();
    }

    /**
     * Armed twice: once when start() runs, and again from the moment the splash view is shown; on
     * expiry the splash ends through finish.
     */
    private static final long SHOW_WATCHDOG_MILLIS = 8000L;
    private static final long CLICK_RETURN_CHECK_DELAY_MILLIS = 300L;

    private final Activity activity;
    private final FrameLayout container;
    private final CompleteCallback listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both runnables are fields so removeCallbacks can cancel the exact instances that were
     * posted.
     */
    private final Runnable watchdog = this::onWatchdogTimeout;
    private final Runnable clickReturnCheck = this::onClickReturnCheck;

    private r_2 adLoader;
    private e_2 splashAd;
    private AdSdkInitializer.StartCallback startCallback;
    /**
     * startRequested makes start() one-shot. succeeded is set only by complete() and failed only
     * by finish(); either one freezes the controller.
     */
    private boolean startRequested;
    private boolean succeeded;
    private boolean failed;
    /**
     * Becomes true only after a splash view has been added, and decides whether finish leaves the
     * container visible.
     */
    private boolean containerVisible;
    private boolean adReady;
    private boolean paused;
    private boolean clickedOut;

    public SplashAdController(Activity activity,
                                      FrameLayout container,
                                      CompleteCallback listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public void start() {
        if (succeeded || failed || startRequested) {
            return;
        }
        startRequested = true;
        // Armed before the start request, so a start that never answers still ends the splash
        // after 8000 ms.
        handler.postDelayed(watchdog, SHOW_WATCHDOG_MILLIS);

        startCallback = (ready, code, message) -> {
            // Cleared first so a later clearStartCallback has nothing left to unregister.
            startCallback = null;
            if (succeeded || failed) {
                return;
            }
            if (!ready) {
                finish("sdk start failed");
            } else {
                loadSplashAd();
            }
        };
        AdSdkInitializer.requestStart(activity.getApplicationContext(), startCallback);
    }

    private void loadSplashAd() {
        try {
            // The request is sized to the full display in pixels.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            b_2 request = new b_2.b_3()
                    .g("YOUR_SPLASH_CODE_ID")
                    .l(width, height)
                    .a();

            adLoader = s_2.a().createAdNative(activity);
            // A missing loader or any throw ends the splash at once instead of waiting for the
            // watchdog.
            if (adLoader == null) {
                finish("ad loader is null");
                return;
            }
            adLoader.loadSplashAd(request, createLoadListener(), 3500);
        } catch (Throwable throwable) {
            finish("load exception");
        }
    }

    /**
     * Expected to be forwarded from the host activity. Pausing once the ad is ready counts as
     * leaving through the ad and cancels the watchdog, so time spent away does not end the splash.
     */
    public void onPause() {
        paused = true;
        // Cancelling the pending check means a resume followed by another pause within 300 ms does
        // not finish.
        handler.removeCallbacks(clickReturnCheck);
        if (adReady) {
            markAdShown();
        }
    }

    public void onResume() {
        paused = false;
        handler.removeCallbacks(clickReturnCheck);
        // Example: the ad is ready, the user taps it, the app pauses (clickedOut becomes true) and
        // then resumes; 300 ms later the check finishes only if no new pause came.
        if (adReady && clickedOut) {
            handler.postDelayed(clickReturnCheck, CLICK_RETURN_CHECK_DELAY_MILLIS);
        }
    }

    private void onClickReturnCheck() {
        if (adReady && clickedOut && !paused) {
            finish("returned from ad click destination");
        }
    }

    private void onWatchdogTimeout() {
        finish("watchdog timeout");
    }

    private void finishOnMainThread(String reason) {
        finish(reason);
    }

    private void markAdShown() {
        clickedOut = true;
        handler.removeCallbacks(watchdog);
    }

    private void markReady() {
        if (succeeded || failed) {
            return;
        }
        adReady = true;
        // If the app was already paused when the ad became ready, it is treated as shown at once.
        if (paused) {
            markAdShown();
        }
    }

    private e_2.a_2 createAdListener() {
        return new e_2.a_2() {
            @Override
            public void a(e_2 ad) {
                markReady();
            }

            @Override
            public void b(e_2 ad) {
            }

            @Override
            public void c(e_2 ad, int type) {
                // Type 3 counts as the ad being ready. Any other close type ends the splash.
                if (type == 3) {
                    markReady();
                } else {
                    if (type == 1) {
                        finish("user skipped");
                    } else if (type == 2) {
                        finish("countdown finished");
                    } else {
                        finish("ad closed: " + type);
                    }
                }
            }
        };
    }

    private r_2.a_2 createLoadListener() {
        return new r_2.a_2() {
            @Override
            public void a(e_2 ad) {
                // Results arriving after the controller has ended are destroyed rather than kept.
                if (succeeded || failed) {
                    destroyAd(ad);
                    return;
                }
                splashAd = ad;
            }

            @Override
            public void b(com.bytedance.sdk.openadsdk.c_2 error) {
                describeError("Splash ad load failed", error);
                finish("load failed");
            }

            @Override
            public void c(e_2 ad, com.bytedance.sdk.openadsdk.c_2 error) {
                if (succeeded || failed) {
                    destroyAd(ad);
                    return;
                }
                // Keeps the failed ad so finish can destroy it through splashAd.
                if (splashAd == null) {
                    splashAd = ad;
                }
                describeError("Splash ad render failed", error);
                finish("render failed");
            }

            @Override
            public void d(e_2 ad) {
                if (succeeded || failed) {
                    destroyAd(ad);
                    return;
                }
                try {
                    splashAd = ad;
                    // The listener is attached before the view is taken, so ready and close events
                    // reach this controller.
                    splashAd.setSplashAdListener(createAdListener());
                    View splashView = splashAd.getSplashView();
                    if (splashView == null) {
                        finish("splash view is null");
                        return;
                    }

                    // A View can have only one parent, so it is detached first; addView would
                    // otherwise throw IllegalStateException.
                    ViewParent parent = splashView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(splashView);
                    }

                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(splashView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    containerVisible = true;

                    // Removing before posting keeps a single watchdog pending and restarts the
                    // 8000 ms from display.
                    handler.removeCallbacks(watchdog);
                    handler.postDelayed(watchdog, SHOW_WATCHDOG_MILLIS);
                } catch (Throwable throwable) {
                    finish("show exception");
                }
            }
        };
    }

    /**
     * Public end path that never calls the listener. It still runs after finish has run; then
     * containerVisible && failed keeps the container as finish left it, otherwise the container is
     * hidden.
     */
    public void complete() {
        if (succeeded) {
            return;
        }
        succeeded = true;
        handler.removeCallbacks(watchdog);
        handler.removeCallbacks(clickReturnCheck);
        clearStartCallback();
        setContainerVisibility(containerVisible && failed);
        destroyMediation(splashAd);
        splashAd = null;
        adLoader = null;
    }

    private void finish(String reason) {
        // Calls from other threads are re-posted, so every state change happens on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> finishOnMainThread(reason));
            return;
        }
        if (failed || succeeded) {
            return;
        }
        failed = true;
        handler.removeCallbacks(watchdog);
        handler.removeCallbacks(clickReturnCheck);
        clearStartCallback();
        // The container is emptied, and stays visible only if a splash view was shown; otherwise
        // it becomes GONE.
        setContainerVisibility(containerVisible);
        destroyMediation(splashAd);
        splashAd = null;
        adLoader = null;
        // The only place the listener is called, and it runs at most once.
        listener.onComplete();
    }

    private void clearStartCallback() {
        if (startCallback == null) {
            return;
        }
        AdSdkInitializer.unregisterCallback(startCallback);
        startCallback = null;
    }

    private void setContainerVisibility(boolean visible) {
        try {
            container.removeAllViews();
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Throwable ignored) {
        }
    }

    private static void destroyAd(e_2 ad) {
        destroyMediation(ad);
    }

    /**
     * Null-safe, and errors are swallowed so teardown continues.
     */
    private static void destroyMediation(e_2 ad) {
        if (ad == null) {
            return;
        }
        try {
            if (ad.getMediationManager() != null) {
                ad.getMediationManager().destroy();
            }
        } catch (Throwable ignored) {
        }
    }

    private static String describeError(String prefix, com.bytedance.sdk.openadsdk.c_2 error) {
        String message = buildErrorMessage(prefix, error);
        return message;
    }

    /**
     * Example: a null error gives "Splash ad load failed: unknown"; otherwise the prefix, code and
     * message are joined.
     */
    private static String buildErrorMessage(String prefix, com.bytedance.sdk.openadsdk.c_2 error) {
        if (error == null) {
            return prefix + ": unknown";
        }
        return prefix + ", code=" + error.getCode() + ", message=" + error.getMsg();
    }
}
