/*
 * Drives one splash-ad attempt from SDK start-up to a single completion callback, with every timer
 * posted on the main-thread handler. start() arms a watchdog and starts the SDK. A successful
 * start loads the ad; the load listener puts the ad view into the container and re-arms the
 * watchdog, and the ad listener marks the ad ready. A pause and resume after the ad is ready are
 * read as leaving for a click destination and coming back, and the return finishes the splash.
 * finish() and destroy() share the teardown, only finish() reports completion, and the started,
 * finished and destroyed flags let start, finish and destroy each act at most once.
 */
package ads.splash;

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

    public interface SplashCompleteCallback {
        void onComplete();
    }

    private static final long LOAD_TIMEOUT_MS = 3500L;
    private static final long AD_SHOW_TIMEOUT_MS = 8000L;
    private static final long AD_CLICK_RETURN_DELAY_MS = 300L;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Activity activity;
    public final FrameLayout container;
    public final SplashCompleteCallback completeCallback;

    /**
     * Kept as fixed Runnable objects because removeCallbacks matches by identity, and a fresh
     * method reference each time would not cancel what postDelayed queued.
     */
    public final Runnable watchdogTask = this::onWatchdogTimeout;
    public final Runnable adClickReturnTask = this::onAdClickReturn;

    public AdSdkInitializer.InitCallback sdkStartCallback;
    public r_2 splashAdLoader;
    public e_2 splashAd;
    public boolean started;
    public boolean finished;
    public boolean destroyed;
    /**
     * Set once the ad view is placed, and decides whether teardown leaves the emptied container
     * VISIBLE rather than GONE.
     */
    public boolean keepVisible;
    /**
     * Set by onAdReady, and gates the pause/resume click-return logic and the close-type fallback.
     */
    public boolean adLoaded;
    public boolean adShown;
    public boolean paused;

    public SplashAdController(Activity activity, FrameLayout container, SplashCompleteCallback completeCallback) {
        this.activity = activity;
        this.container = container;
        this.completeCallback = completeCallback;
    }

    public void start() {
        if (destroyed || finished || started) {
            return;
        }
        started = true;
        // If no ad view is placed within 8000 ms, the watchdog ends the splash through finish.
        mainHandler.postDelayed(watchdogTask, AD_SHOW_TIMEOUT_MS);
        // Kept in a field so that finish or destroy can unregister it through releaseSdkCallback
        // before the SDK replies.
        sdkStartCallback = this::onSdkStartResult;
        AdSdkInitializer.init(activity.getApplicationContext(), sdkStartCallback);
    }

    private void onSdkStartResult(boolean success, int code, String message) {
        // Cleared first because the initializer has already answered, so teardown has nothing left
        // to remove.
        sdkStartCallback = null;
        // A late reply after teardown is ignored, so no ad load starts for a dead controller.
        if (destroyed || finished) {
            return;
        }
        if (!success) {
            finish("sdk start failed");
            return;
        }
        loadSplashAd();
    }

    public void onResume() {
        paused = false;
        // Drops any pending return check before deciding again, so at most one is ever queued.
        mainHandler.removeCallbacks(adClickReturnTask);
        if (adLoaded && adShown) {
            // If the activity pauses again within 300 ms, onPause cancels this check and no finish
            // happens.
            mainHandler.postDelayed(adClickReturnTask, AD_CLICK_RETURN_DELAY_MS);
        }
    }

    public void onPause() {
        paused = true;
        mainHandler.removeCallbacks(adClickReturnTask);
        // A pause after the ad is ready counts as the ad having been shown, which cancels the
        // watchdog so that time spent away does not end the splash.
        if (adLoaded) {
            onAdShown();
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        mainHandler.removeCallbacks(watchdogTask);
        mainHandler.removeCallbacks(adClickReturnTask);
        releaseSdkCallback();
        // Teardown without a finish always hides the container; after a finish it keeps the
        // visibility that finish already chose.
        setContainerVisible(keepVisible && finished);
        releaseSplashAd(splashAd);
        splashAd = null;
        splashAdLoader = null;
    }

    public final void finish(String message) {
        // Calls from other threads are reposted to the main looper, and the finished/destroyed
        // guard runs only after that hop.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> finishOnMainThread(message));
            return;
        }
        if (finished || destroyed) {
            return;
        }
        // Set before the teardown and the callback, so a re-entrant finish from either one returns
        // early.
        finished = true;
        mainHandler.removeCallbacks(watchdogTask);
        mainHandler.removeCallbacks(adClickReturnTask);
        releaseSdkCallback();
        setContainerVisible(keepVisible);
        releaseSplashAd(splashAd);
        splashAd = null;
        splashAdLoader = null;
        completeCallback.onComplete();
    }

    public final void loadSplashAd() {
        try {
            // Sizes the slot to the full display in pixels, for example 1080 by 2400.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            b_2 slot = new b_2.b_3()
                    .g("YOUR_SPLASH_CODE_ID")
                    .l(width, height)
                    .a();
            splashAdLoader = s_2.a().createAdNative(activity);
            if (splashAdLoader == null) {
                finish("ad loader is null");
                return;
            }
            splashAdLoader.loadSplashAd(slot, createLoadListener(), (int) LOAD_TIMEOUT_MS);
        } catch (Throwable throwable) {
            // Any throw while building the slot, creating the loader or starting the load ends the
            // splash instead of escaping start-up.
            finish("load exception");
        }
    }

    private void onWatchdogTimeout() {
        finish("watchdog timeout");
    }

    private void onAdClickReturn() {
        // Re-checks the state when the task runs, so that a pause or a missing ready/shown state
        // stops the finish.
        if (adLoaded && adShown && !paused) {
            finish("returned from ad click destination");
        }
    }

    /**
     * Only cancels the watchdog; completion then comes from the close listener or from the
     * click-return check.
     */
    public final void onAdShown() {
        adShown = true;
        mainHandler.removeCallbacks(watchdogTask);
    }

    public final void onAdReady() {
        if (destroyed || finished) {
            return;
        }
        adLoaded = true;
        // If the activity is already paused when the ad becomes ready, onPause missed marking it
        // shown, so the mark is applied here.
        if (paused) {
            onAdShown();
        }
    }

    /**
     * Each callback that receives an ad first checks for teardown and releases an ad that arrives
     * late, so it is never stored in a field that was already cleared.
     */
    public final r_2.a_2 createLoadListener() {
        return new r_2.a_2() {
            @Override
            public void a(e_2 ad) {
                if (destroyed || finished) {
                    releaseSplashAd(ad);
                } else {
                    splashAd = ad;
                }
            }

            @Override
            public void d(e_2 ad) {
                if (destroyed || finished) {
                    releaseSplashAd(ad);
                    return;
                }
                try {
                    splashAd = ad;
                    // The listener is attached before the view is fetched, so that ready and close
                    // events reach this controller.
                    splashAd.setSplashAdListener(createSplashAdListener());
                    View splashView = splashAd.getSplashView();
                    if (splashView == null) {
                        finish("splash view is null");
                        return;
                    }
                    // Android refuses to add a view that still has a parent, so the view is
                    // detached from any old parent first.
                    ViewParent parent = splashView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(splashView);
                    }
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    // -1 is MATCH_PARENT, so the ad view fills the container.
                    container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                    keepVisible = true;
                    // Restarts a full 8000 ms window from the moment the view is placed.
                    mainHandler.removeCallbacks(watchdogTask);
                    mainHandler.postDelayed(watchdogTask, AD_SHOW_TIMEOUT_MS);
                } catch (Throwable throwable) {
                    finish("show exception");
                }
            }

            @Override
            public void c(e_2 ad, com.bytedance.sdk.openadsdk.c_2 error) {
                if (destroyed || finished) {
                    releaseSplashAd(ad);
                    return;
                }
                // Keeps an ad stored by an earlier callback; otherwise stores this one so that
                // finish releases it.
                if (splashAd == null) {
                    splashAd = ad;
                }
                formatError("Splash ad render failed", error);
                finish("render failed");
            }

            @Override
            public void b(com.bytedance.sdk.openadsdk.c_2 error) {
                formatError("Splash ad load failed", error);
                finish("load failed");
            }
        };
    }

    public final e_2.a_2 createSplashAdListener() {
        return new e_2.a_2() {
            @Override
            public void a(e_2 ad) {
                onAdReady();
            }

            @Override
            public void c(e_2 ad, int closeType) {
                // Close type 3 is handled like ad-ready. Skip and countdown always finish. Other
                // types finish only if the ad never reached ready; otherwise the click-return path
                // decides.
                if (closeType == 3) {
                    onAdReady();
                } else if (closeType == 1) {
                    finish("user skipped");
                } else if (closeType == 2) {
                    finish("countdown finished");
                } else if (!adLoaded) {
                    // For example, closeType 5 before ready finishes here; after ready it is
                    // ignored, and the click-return path or the watchdog ends the splash.
                    finish("ad closed: " + closeType);
                }
            }

            @Override
            public void b(e_2 ad) {
            }
        };
    }

    public final void setContainerVisible(boolean visible) {
        try {
            // Views are removed even when the container stays VISIBLE, so the ad view is detached
            // before the ad is released; exceptions are swallowed during teardown.
            container.removeAllViews();
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Throwable ignored) {
        }
    }

    public final void releaseSdkCallback() {
        // Null means the initializer already replied or was never called.
        if (sdkStartCallback == null) {
            return;
        }
        AdSdkInitializer.removeCallback(sdkStartCallback);
        sdkStartCallback = null;
    }

    private void finishOnMainThread(String message) {
        finish(message);
    }

    public static void releaseSplashAd(e_2 ad) {
        if (ad == null) {
            return;
        }
        try {
            // A throw here is swallowed, so the rest of teardown and the completion callback still
            // run.
            if (ad.getMediationManager() != null) {
                ad.getMediationManager().destroy();
            }
        } catch (Throwable ignored) {
        }
    }

    public static String formatError(String prefix, com.bytedance.sdk.openadsdk.c_2 error) {
        // For example, prefix "Splash ad load failed" with code 40001 and message "x" gives
        // "Splash ad load failed, code=40001, message=x".
        if (error == null) {
            return prefix + ": unknown";
        }
        return prefix + ", code=" + error.getCode() + ", message=" + error.getMsg();
    }
}
