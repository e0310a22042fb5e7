/*
 * Drives one rewarded-video ad at a time through load, cache, show and close, with SDK and
 * lifecycle callbacks funnelled onto the main thread through runOnMainThread. Each load takes a
 * fresh generation number, and every callback and delayed task carries the number it was created
 * with; isActive drops any whose number no longer matches, so late events from an abandoned load
 * do nothing. tryShow shows the ad only once the ad object is present, caching is reported, the
 * mediation manager (when present) says ready, a show has been requested and the host is resumed,
 * and each event that can complete one of these calls tryShow again. Close, failure, discard and
 * destroy all bump the generation, clear the flags, cancel every timer and destroy the held ad.
 */
package ad.reward;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.h0_2;
import com.bytedance.sdk.openadsdk.r_2;
import com.bytedance.sdk.openadsdk.s_2;

import o4.g_2;

import org.json.JSONObject;

import u4.b_2;
import u4.e_2;

/**
 * The host must forward its onResume and onPause here, because tryShow never calls show while
 * resumed is false.
 */
public final class RewardAdController {

    /**
     * Callbacks are made from the controller's main-thread paths when the public entry points are
     * used; onClosed reports the reward and skip flags as they stood when the generation ended.
     */
    public interface RewardAdListener {
        void onLoadStart();

        void onReadyWaiting();

        void onAdShown();

        void onReward(boolean rewardValid, int rewardType, Bundle extra);

        void onError2(int errorCode, String errorMessage);

        void onClosed(boolean rewardArrived, boolean rewardValid, boolean skipped);
    }

    /**
     * Main-thread timer delays: 20 s from load start to failure unless the ad becomes ready, 3 s
     * after a video error before closing, 2 s before a local close after the host comes back from
     * a show, 100 ms between mediation readiness polls, and 500 ms before trusting the legacy
     * cache callback.
     */
    private static final long LOAD_TIMEOUT_MS = 20000L;
    private static final long READY_WAIT_MS = 3000L;
    private static final long CLOSE_FALLBACK_MS = 2000L;
    private static final long CACHE_CHECK_INTERVAL_MS = 100L;
    private static final long LEGACY_CACHE_FALLBACK_MS = 500L;
    /**
     * A ready but unshown ad fails after 5 * 60 * 1000 = 300000 ms, that is five minutes.
     */
    private static final long AD_EXPIRE_MS = 5 * 60 * 1000L;

    public final Activity activity;
    public final RewardAdListener listener;
    /**
     * Timer Runnables are posted here and cancelled through their fields; cache check, legacy
     * cache and close fallback use a non-null field to avoid posting a second copy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public r_2 adNative;
    public h0_2 rewardAd;
    /**
     * Kept so that cancelPendingTasks can unregister it if the load ends before AdSdkInitializer
     * answers.
     */
    public AdSdkInitializer.StartCallback initCallback;

    public Runnable loadTimeoutTask;
    public Runnable readyFallbackTask;
    public Runnable closeFallbackTask;
    public Runnable legacyCacheTask;
    public Runnable cacheCheckTask;
    public Runnable expiryTask;

    /**
     * Incremented at every start and every ending, so a captured number identifies one load; for
     * example a load started as 3 that fails moves generation to 4, and a load callback still
     * carrying 3 is then ignored.
     */
    public int generation;
    /**
     * loading stays true from startLoad until close, failure or discard, including while the ad is
     * on screen; it and adReady are volatile so isBusy and isReady can be read off the main
     * thread.
     */
    public volatile boolean loading;
    public volatile boolean adReady;
    /**
     * resumed follows the host through onResume and onPause; pausedAfterShow records that the host
     * was paused after show started, the precondition of the close fallback.
     */
    public boolean resumed;
    public boolean pausedAfterShow;
    /**
     * cacheReady is set by a cache callback or the legacy fallback; interactionBound avoids
     * binding the listener twice to one object; showRequested means show as soon as ready;
     * showStarted is set just before showRewardVideoAd and makes later load and cache callbacks
     * ignored.
     */
    public boolean cacheReady;
    public boolean interactionBound;
    public boolean showRequested;
    public boolean showStarted;
    /**
     * Outcome flags of the current show, reset only by startLoad and reported by closeGeneration.
     */
    public boolean rewardArrived;
    public boolean rewardValid;
    public boolean skipped;
    /**
     * Set once by releaseResources; after that isActive is false and startLoad returns early.
     */
    public boolean destroyed;

    /**
     * The Activity is needed to create the loader, to show the ad and to check whether the page is
     * finishing, so both arguments are required.
     */
    public RewardAdController(Activity activity, RewardAdListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener == null");
        }
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isBusy() {
        return loading;
    }

    public boolean isReady() {
        return adReady;
    }

    /**
     * Starts a load with showRequested already true, so the ad shows as soon as it is ready and
     * the host is resumed; if a load is running it is reused and only marked for showing.
     */
    public void loadAd(String userId, String taskToken) {
        runOnMainThread(() -> startLoadAndShow(userId, taskToken));
    }

    /**
     * Loads without showing; the ad waits in the ready state until requestShow, or fails after
     * five minutes through the expiry task.
     */
    public void preloadAd(String userId, String taskToken) {
        runOnMainThread(() -> startLoad(userId, taskToken, false));
    }

    public void requestShow() {
        runOnMainThread(this::markShowRequested);
    }

    /**
     * Acts only on a running load that has not shown; with nothing loading the request is dropped
     * rather than starting a load. The tryShow call shows at once if the ad is already ready.
     */
    public void markShowRequested() {
        if (destroyed || !loading || showStarted) {
            logState(generation, "show_request_ignored",
                    "destroyed=" + destroyed + ", busy=" + loading + ", showStarted=" + showStarted);
            return;
        }
        showRequested = true;
        logState(generation, "show_requested",
                "ready=" + adReady + ", adCached=" + cacheReady + ", adPresent=" + (rewardAd != null));
        tryShow(generation);
    }

    private void startLoadAndShow(String userId, String taskToken) {
        startLoad(userId, taskToken, true);
    }

    /**
     * These lifecycle hooks must be called from the host Activity's matching callbacks.
     */
    public void onResume() {
        runOnMainThread(this::onHostResumed);
    }

    public void onPause() {
        runOnMainThread(this::onHostPaused);
    }

    public void destroy() {
        runOnMainThread(this::releaseResources);
    }

    public void discardPreloaded() {
        runOnMainThread(this::discardPreloadedNow);
    }

    /**
     * Throws away a load or ready ad that has not started showing, without notifying the listener.
     * The post-increment keeps the old number for the log while generation moves on, so every
     * callback of the discarded load fails isActive. Once show has started it does nothing,
     * leaving a visible ad to close normally.
     */
    public void discardPreloadedNow() {
        if (destroyed || !loading || showStarted) {
            return;
        }
        int oldGeneration = generation++;

        loading = false;
        adReady = false;
        pausedAfterShow = false;
        cacheReady = false;
        interactionBound = false;
        showRequested = false;

        cancelPendingTasks();

        h0_2 discarded = rewardAd;
        rewardAd = null;
        adNative = null;

        logState(oldGeneration, "preloaded_ad_discarded",
                "adIdentity=" + identityOf(discarded));
        destroyAd(discarded);
    }

    /**
     * Runs on the main thread after SDK init. Clearing initCallback first means cancelPendingTasks
     * will not unregister a callback that has already fired.
     */
    private void onInitResult(int expectedGeneration, boolean success, int errorCode, String message,
                              String userId, String taskToken) {
        if (!isActive(expectedGeneration)) {
            return;
        }

        initCallback = null;
        if (!success) {
            failAndNotify(expectedGeneration, errorCode, message);
            return;
        }

        loadFromSdk(expectedGeneration, userId, taskToken);
    }

    public void startLoad(String userId, String taskToken, boolean showAfterReady) {
        if (destroyed) {
            return;
        }

        // A load is already running. If this call was for "load and show", keep
        // the existing request but make sure it calls show() once ready.
        if (loading) {
            if (showAfterReady) {
                markShowRequested();
            }
            return;
        }

        // Parameter errors are reported to the listener without changing any state or generation.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(taskToken)) {
            listener.onError2(-1, "奖励任务参数为空");
            return;
        }
        if (TextUtils.isEmpty("YOUR_REWARD_CODE_ID")) {
            listener.onError2(-2, "激励视频广告位未配置");
            return;
        }

        // The new generation is taken before the previous ad is destroyed, so any callback from
        // the old load is stale from here on.
        int currentGeneration = ++generation;
        cancelPendingTasks();
        destroyAd(rewardAd);
        rewardAd = null;
        adNative = null;

        // All flags are reset; showRequested comes from the caller, so loadAd shows when ready and
        // preloadAd waits.
        loading = true;
        adReady = false;
        pausedAfterShow = false;
        cacheReady = false;
        interactionBound = false;
        showRequested = showAfterReady;
        showStarted = false;
        rewardArrived = false;
        rewardValid = false;
        skipped = false;

        logState(currentGeneration, "load_started",
                "sdkReady=" + s_2.f()
                        + ", userIdPresent=true, taskTokenPresent=true"
                        + ", showRequested=" + showRequested);
        listener.onLoadStart();
        // The 20 s timeout covers SDK init as well as loading; tryShow cancels it once the ad is
        // ready.
        scheduleLoadTimeout(currentGeneration);

        // When s_2.f() returns true the load starts at once; otherwise it continues from
        // onInitResult after AdSdkInitializer answers.
        if (s_2.f()) {
            loadFromSdk(currentGeneration, userId, taskToken);
            return;
        }

        // The callback may arrive on any thread, so onInitCallback moves to the main thread before
        // the generation is checked.
        initCallback = (success, errorCode, message) -> onInitCallback(
                currentGeneration, userId, taskToken, success, errorCode, message);
        AdSdkInitializer.init(activity.getApplicationContext(), initCallback);
    }

    private void onInitCallback(int expectedGeneration, String userId, String taskToken, boolean success,
                                int errorCode, String message) {
        runOnMainThread(
                () -> onInitResult(expectedGeneration, success, errorCode, message, userId, taskToken));
    }

    /**
     * Builds the request for the configured code and user and passes four SDK callbacks, each
     * re-posted to the main thread tagged with expectedGeneration. Any exception while building or
     * requesting fails the load with -4 and the exception's message.
     */
    public void loadFromSdk(int expectedGeneration, String userId, String taskToken) {
        if (!isActive(expectedGeneration)) {
            return;
        }

        try {
            // JSONObject.quote escapes the token, so a token abc gives {"taskToken":"abc"} and
            // quotes or backslashes inside it cannot break the JSON.
            String extra = "{\"taskToken\":" + JSONObject.quote(taskToken) + "}";
            com.bytedance.sdk.openadsdk.b_2 request = new com.bytedance.sdk.openadsdk.b_2.b_3()
                    .g("YOUR_REWARD_CODE_ID")
                    .p(1)
                    .v(userId)
                    .o(new g_2.b_2()
                            .b("gromoreExtra", extra)
                            .a())
                    .a();

            adNative = s_2.a().createAdNative(activity);
            // A null loader is reported as its own code -3 instead of surfacing later as an
            // exception.
            if (adNative == null) {
                failAndNotify(expectedGeneration, -3, "激励视频加载器创建失败");
                return;
            }

            adNative.loadRewardVideoAd(request, new r_2.g_2() {
                @Override
                public void b(h0_2 ad) {
                    runOnMainThread(() -> onAdLoaded(expectedGeneration, ad));
                }

                @Override
                public void c(h0_2 ad) {
                    runOnMainThread(() -> onAdCached(expectedGeneration, ad));
                }

                @Override
                public void a() {
                    runOnMainThread(() -> onLegacyCached(expectedGeneration));
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    runOnMainThread(() -> onLoadError(expectedGeneration, errorCode, errorMessage));
                }
            });
        } catch (Throwable error) {
            failAndNotify(expectedGeneration, -4, messageOf(error));
        }
    }

    /**
     * An error arriving while the same generation is already showing is only logged, so the
     * visible ad is not torn down; otherwise the load fails, and failAndNotify itself ignores
     * stale generations.
     */
    private void onLoadError(int expectedGeneration, int errorCode, String message) {
        logState(expectedGeneration, "load_error",
                "code=" + errorCode + ", message=" + message);
        if (isActive(expectedGeneration) && showStarted) {
            logState(expectedGeneration, "load_error_after_show_ignored",
                    "code=" + errorCode);
            return;
        }
        failAndNotify(expectedGeneration, errorCode, message);
    }

    private void onAdLoaded(int expectedGeneration, h0_2 ad) {
        logState(expectedGeneration, "ad_loaded",
                "adPresent=" + (ad != null) + ", adIdentity=" + identityOf(ad));
        handleLoadedAd(expectedGeneration, ad);
    }

    private void onAdCached(int expectedGeneration, h0_2 cachedAd) {
        logState(expectedGeneration, "ad_cached",
                "adPresent=" + (cachedAd != null) + ", adIdentity=" + identityOf(cachedAd));
        handleCachedAd(expectedGeneration, cachedAd);
    }

    /**
     * This callback carries no ad object, so the cache is not marked ready at once; a 500 ms wait
     * gives a typed cache callback the chance to arrive and cancel it.
     */
    private void onLegacyCached(int expectedGeneration) {
        logState(expectedGeneration, "ad_cached_legacy", "waitingForTypedCachedObject=true");
        scheduleLegacyCache(expectedGeneration);
    }

    /**
     * Ads for a stale generation are destroyed because nothing else holds them. The first loaded
     * ad is kept and a different one delivered later for the same load is destroyed. tryShow still
     * needs cacheReady, so saving the ad alone does not show it.
     */
    public void handleLoadedAd(int expectedGeneration, h0_2 ad) {
        if (!isActive(expectedGeneration)) {
            destroyAd(ad);
            return;
        }
        if (ad == null) {
            failAndNotify(expectedGeneration, -5, "激励视频返回为空");
            return;
        }
        // After show, only a different object is destroyed; the one on screen must stay alive.
        if (showStarted) {
            logState(expectedGeneration, "loaded_after_show_ignored",
                    "adIdentity=" + identityOf(ad)
                            + ", selectedAdIdentity=" + identityOf(rewardAd));
            if (ad != rewardAd) {
                destroyAd(ad);
            }
            return;
        }

        if (rewardAd == null) {
            rewardAd = ad;
            logState(expectedGeneration, "loaded_ad_saved",
                    "adIdentity=" + identityOf(ad) + ", waitingForCache=true");
            tryShow(expectedGeneration);
            return;
        }

        if (rewardAd != ad) {
            logState(expectedGeneration, "duplicate_loaded_ad_ignored",
                    "selectedAdIdentity=" + identityOf(rewardAd)
                            + ", callbackAdIdentity=" + identityOf(ad));
            destroyAd(ad);
        }
        tryShow(expectedGeneration);
    }

    /**
     * Cancels the legacy fallback first, since a typed cache result now decides readiness.
     */
    public void handleCachedAd(int expectedGeneration, h0_2 cachedAd) {
        if (!isActive(expectedGeneration)) {
            destroyAd(cachedAd);
            return;
        }

        cancelLegacyCache();
        if (showStarted) {
            logState(expectedGeneration, "cached_after_show_ignored",
                    "adIdentity=" + identityOf(cachedAd)
                            + ", selectedAdIdentity=" + identityOf(rewardAd));
            if (cachedAd != rewardAd) {
                destroyAd(cachedAd);
            }
            return;
        }

        // A null cached object still marks the cache ready and relies on the ad from the loaded
        // callback; tryShow waits while rewardAd is null, and the load timeout ends the wait if it
        // never comes.
        if (cachedAd == null) {
            cacheReady = true;
            logState(expectedGeneration, "cached_ad_missing_waiting_for_loaded",
                    "loadedAdPresent=" + (rewardAd != null)
                            + ", loadedAdIdentity=" + identityOf(rewardAd));
            tryShow(expectedGeneration);
            return;
        }

        if (rewardAd == null) {
            rewardAd = cachedAd;
        } else if (rewardAd != cachedAd) {
            // Prefer the object delivered by the cache callback; the listener
            // has to be bound to it again.
            logState(expectedGeneration, "cached_ad_object_differs",
                    "loadedAdIdentity=" + identityOf(rewardAd)
                            + ", cachedAdIdentity=" + identityOf(cachedAd)
                            + ", usingCachedObject=true");
            rewardAd = cachedAd;
            interactionBound = false;
        }

        if (rewardAd == null) {
            failAndNotify(expectedGeneration, -5, "缓存完成但激励视频返回为空");
            return;
        }
        cacheReady = true;
        tryShow(expectedGeneration);
    }

    /**
     * Polls tryShow every 100 ms while the mediation manager reports not ready; the null check
     * keeps at most one poll pending, and the task clears its field before calling tryShow so that
     * tryShow can schedule the next one. The load timeout is still running then, so a manager that
     * never becomes ready fails after 20 s.
     */
    public void scheduleCacheCheck(int expectedGeneration) {
        if (!isActive(expectedGeneration) || cacheCheckTask != null) {
            return;
        }
        cacheCheckTask = () -> {
            cacheCheckTask = null;
            tryShow(expectedGeneration);
        };
        mainHandler.postDelayed(cacheCheckTask, CACHE_CHECK_INTERVAL_MS);
    }

    /**
     * Both the scheduling and the task check cacheReady, so a typed cache callback in between
     * wins; if none comes within 500 ms the cache is treated as ready with whatever rewardAd
     * holds.
     */
    public void scheduleLegacyCache(int expectedGeneration) {
        if (!isActive(expectedGeneration) || cacheReady || legacyCacheTask != null) {
            return;
        }
        legacyCacheTask = () -> {
            legacyCacheTask = null;
            if (!isActive(expectedGeneration) || cacheReady) {
                return;
            }
            cacheReady = true;
            logState(expectedGeneration, "legacy_cache_fallback_ready",
                    "adPresent=" + (rewardAd != null)
                            + ", adIdentity=" + identityOf(rewardAd));
            tryShow(expectedGeneration);
        };
        mainHandler.postDelayed(legacyCacheTask, LEGACY_CACHE_FALLBACK_MS);
    }

    /**
     * Central gate, called again by load, cache, poll, show request and resume events. Readiness
     * is recorded once through adReady, which stops the load timeout and starts the five-minute
     * expiry; showing then further needs showRequested, a live Activity and resumed.
     */
    public void tryShow(int expectedGeneration) {
        if (!isActive(expectedGeneration) || showStarted || !cacheReady || rewardAd == null) {
            return;
        }

        try {
            b_2 mediation = rewardAd.getMediationManager();
            // A null mediation manager counts as ready; only an explicit not-ready answer defers.
            if (mediation != null && !mediation.isReady()) {
                adReady = false;
                scheduleCacheCheck(expectedGeneration);
                return;
            }
            cancelCacheCheck();
            if (!adReady) {
                adReady = true;
                cancelLoadTimeout();
                scheduleExpiry(expectedGeneration);
                logState(expectedGeneration, "ad_ready",
                        "showRequested=" + showRequested
                                + ", adIdentity=" + identityOf(rewardAd));
            }

            if (!showRequested) {
                return;
            }
            // A finishing or destroyed page fails the load with -6 rather than waiting, since the
            // ad could never be shown there.
            if (activity.isFinishing() || activity.isDestroyed()) {
                failAndNotify(expectedGeneration, -6, "页面已关闭");
                return;
            }
            // Not resumed is not a failure: onHostResumed calls tryShow again.
            if (!resumed) {
                return;
            }

            if (!interactionBound) {
                bindInteractionListener(expectedGeneration, rewardAd);
                interactionBound = true;
                logState(expectedGeneration, "interaction_listener_bound",
                        "adIdentity=" + identityOf(rewardAd));
            }
            // Timers are cancelled so neither timeout nor expiry ends a visible ad, and
            // showStarted is set before showRewardVideoAd so late load or cache callbacks treat
            // the show as under way.
            cancelLoadTimeout();
            cancelExpiry();
            showStarted = true;
            logState(expectedGeneration, "show_invoked",
                    "adIdentity=" + identityOf(rewardAd));
            rewardAd.showRewardVideoAd(activity);
        } catch (Throwable error) {
            failAndNotify(expectedGeneration, -7, messageOf(error));
        }
    }

    /**
     * Each event carries the generation it was bound for, and events that change state re-check
     * isActive on the main thread, so events from an ad of an ended generation change nothing.
     */
    public void bindInteractionListener(int expectedGeneration, h0_2 ad) {
        ad.setRewardAdInteractionListener(new h0_2.a_2() {
            @Override
            public void onAdShow() {
                runOnMainThread(() -> {
                    if (isActive(expectedGeneration)) {
                        logState(expectedGeneration, "ad_show", "");
                        listener.onAdShown();
                    }
                });
            }

            @Override
            public void b() {
                logState(expectedGeneration, "ad_click", "");
            }

            // Only the first reward per generation is reported; rewardArrived blocks repeats, and
            // the valid flag is kept for onClosed.
            @Override
            public void a(boolean valid, int rewardType, Bundle extra) {
                runOnMainThread(() -> {
                    logState(expectedGeneration, "reward_arrived",
                            "valid=" + valid + ", rewardType=" + rewardType
                                    + ", active=" + isActive(expectedGeneration)
                                    + ", extra=" + describeExtra(extra));
                    if (!isActive(expectedGeneration) || rewardArrived) {
                        return;
                    }
                    rewardArrived = true;
                    rewardValid = valid;
                    listener.onReward(valid, rewardType, extra);
                });
            }

            @Override
            public void d(boolean valid, int amount, String name, int errorCode, String errorMessage) {
                logState(expectedGeneration, "legacy_reward_verify",
                        "valid=" + valid + ", amount=" + amount + ", name=" + name
                                + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            }

            @Override
            public void onVideoComplete() {
                logState(expectedGeneration, "video_complete", "waitingForRewardVerification=true");
            }

            // A skip alone does not close; it arms the close fallback, which proceeds only if the
            // host was paused by the show and is resumed again.
            @Override
            public void onSkippedVideo() {
                runOnMainThread(() -> {
                    if (!isActive(expectedGeneration)) {
                        return;
                    }
                    skipped = true;
                    logState(expectedGeneration, "video_skipped", "");
                    scheduleCloseFallback(expectedGeneration);
                });
            }

            @Override
            public void c() {
                runOnMainThread(() -> {
                    logState(expectedGeneration, "video_error", "");
                    // A video error does not fail the load; the ad is closed
                    // after a short delay instead.
                    scheduleReadyFallback(expectedGeneration);
                });
            }

            // The normal end of a show; closeGeneration ignores it if a fallback already closed
            // this generation.
            @Override
            public void onAdClose() {
                runOnMainThread(() -> {
                    logState(expectedGeneration, "ad_close",
                            "rewardArrived=" + rewardArrived
                                    + ", rewardValid=" + rewardValid
                                    + ", skipped=" + skipped);
                    closeGeneration(expectedGeneration);
                });
            }
        });
    }

    /**
     * Ends the generation after a show or a fallback. The outcome flags are copied first and
     * onClosed runs after cleanup, so the controller is already idle and the listener may start a
     * new load from inside onClosed.
     */
    public void closeGeneration(int expectedGeneration) {
        if (!isActive(expectedGeneration)) {
            return;
        }

        boolean completedRewardArrived = rewardArrived;
        boolean completedRewardValid = rewardValid;
        boolean completedSkipped = skipped;
        generation++;
        loading = false;
        adReady = false;
        pausedAfterShow = false;
        cacheReady = false;
        interactionBound = false;
        showRequested = false;
        showStarted = false;

        cancelPendingTasks();
        h0_2 ad = rewardAd;
        rewardAd = null;
        adNative = null;
        destroyAd(ad);

        listener.onClosed(completedRewardArrived, completedRewardValid, completedSkipped);
    }

    /**
     * Notifies onReadyWaiting and starts a 3 s timer that closes the generation; a second video
     * error replaces the pending timer instead of adding one.
     */
    public void scheduleReadyFallback(int expectedGeneration) {
        if (!isActive(expectedGeneration)) {
            return;
        }
        listener.onReadyWaiting();
        if (readyFallbackTask != null) {
            mainHandler.removeCallbacks(readyFallbackTask);
        }
        readyFallbackTask = () -> closeGeneration(expectedGeneration);
        mainHandler.postDelayed(readyFallbackTask, READY_WAIT_MS);
    }

    /**
     * Arms a 2 s local close only when the show has started, the host was paused after it and is
     * resumed again. Example: the ad shows, the host pauses, then resumes; 2000 ms later, with no
     * onAdClose yet, the generation closes with the current flags.
     */
    public void scheduleCloseFallback(int expectedGeneration) {
        if (!isActive(expectedGeneration) || !showStarted || !pausedAfterShow || !resumed
                || closeFallbackTask != null) {
            return;
        }
        closeFallbackTask = () -> onCloseFallback(expectedGeneration);
        mainHandler.postDelayed(closeFallbackTask, CLOSE_FALLBACK_MS);
    }

    public void cancelCloseFallback() {
        if (closeFallbackTask != null) {
            mainHandler.removeCallbacks(closeFallbackTask);
            closeFallbackTask = null;
        }
    }

    /**
     * Re-checks the same conditions when the timer fires, and clears its field first so a later
     * resume can arm it again.
     */
    private void onCloseFallback(int expectedGeneration) {
        closeFallbackTask = null;
        if (!isActive(expectedGeneration) || !showStarted || !pausedAfterShow || !resumed) {
            return;
        }
        logState(expectedGeneration, "local_close_fallback",
                "rewardArrived=" + rewardArrived + ", rewardValid=" + rewardValid
                        + ", skipped=" + skipped);
        closeGeneration(expectedGeneration);
    }

    /**
     * Retries a pending show and arms the close fallback; both use the current generation and do
     * nothing while idle.
     */
    private void onHostResumed() {
        resumed = true;
        int expectedGeneration = generation;
        logState(expectedGeneration, "host_resumed",
                "busy=" + loading + ", showStarted=" + showStarted
                        + ", pausedAfterShow=" + pausedAfterShow
                        + ", skipped=" + skipped);
        tryShow(expectedGeneration);
        scheduleCloseFallback(expectedGeneration);
    }

    /**
     * A pause during a show sets pausedAfterShow, and any pending close fallback is cancelled so
     * it only counts down while the host is visible.
     */
    private void onHostPaused() {
        resumed = false;
        cancelCloseFallback();
        if (loading && showStarted) {
            pausedAfterShow = true;
        }
        logState(generation, "host_paused",
                "busy=" + loading + ", showStarted=" + showStarted
                        + ", pausedAfterShow=" + pausedAfterShow);
    }

    /**
     * Replaces any earlier timeout; when it fires, failAndNotify reports -8 unless the generation
     * has already ended.
     */
    public void scheduleLoadTimeout(int expectedGeneration) {
        cancelLoadTimeout();
        loadTimeoutTask = () -> onLoadTimeout(expectedGeneration);
        mainHandler.postDelayed(loadTimeoutTask, LOAD_TIMEOUT_MS);
    }

    private void onLoadTimeout(int expectedGeneration) {
        failAndNotify(expectedGeneration, -8, "广告加载超时，请稍后重试");
    }

    public void scheduleExpiry(int expectedGeneration) {
        cancelExpiry();
        expiryTask = () -> onPreloadExpired(expectedGeneration);
        mainHandler.postDelayed(expiryTask, AD_EXPIRE_MS);
    }

    /**
     * A ready ad not shown within five minutes fails with -9; once show has started the expiry is
     * ignored.
     */
    private void onPreloadExpired(int expectedGeneration) {
        expiryTask = null;
        if (!isActive(expectedGeneration) || showStarted) {
            return;
        }
        logState(expectedGeneration, "preloaded_ad_expired",
                "showRequested=" + showRequested);
        failAndNotify(expectedGeneration, -9, "预加载广告已过期");
    }

    /**
     * Single failure exit; stale generations are ignored, so a timer firing after a close does
     * nothing. State is reset and the ad destroyed before onError2, so the listener may start a
     * new load from within it. An empty message is replaced by a generic text.
     */
    public void failAndNotify(int expectedGeneration, int errorCode, String errorMessage) {
        if (!isActive(expectedGeneration)) {
            return;
        }
        generation++;
        loading = false;
        adReady = false;
        pausedAfterShow = false;
        cacheReady = false;
        interactionBound = false;
        showRequested = false;
        showStarted = false;
        cancelPendingTasks();

        h0_2 ad = rewardAd;
        rewardAd = null;
        adNative = null;
        destroyAd(ad);

        logState(expectedGeneration, "load_failed_final",
                "code=" + errorCode + ", message=" + errorMessage);
        listener.onError2(errorCode,
                TextUtils.isEmpty(errorMessage) ? "广告加载失败" : errorMessage);
    }

    /**
     * True only for the current generation of a running load on a live controller; false after
     * destroy, after any ending, and while idle.
     */
    public boolean isActive(int expectedGeneration) {
        return !destroyed && loading && expectedGeneration == generation;
    }

    /**
     * Unregisters the init callback and removes all six timer tasks, nulling their fields; every
     * start and ending path calls it so no timer outlives its generation.
     */
    public void cancelPendingTasks() {
        if (initCallback != null) {
            AdSdkInitializer.unregister(initCallback);
            initCallback = null;
        }
        cancelLoadTimeout();
        if (readyFallbackTask != null) {
            mainHandler.removeCallbacks(readyFallbackTask);
            readyFallbackTask = null;
        }
        cancelCloseFallback();
        cancelLegacyCache();
        cancelCacheCheck();
        cancelExpiry();
    }

    public void cancelLoadTimeout() {
        if (loadTimeoutTask != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
            loadTimeoutTask = null;
        }
    }

    public void cancelLegacyCache() {
        if (legacyCacheTask != null) {
            mainHandler.removeCallbacks(legacyCacheTask);
            legacyCacheTask = null;
        }
    }

    public void cancelCacheCheck() {
        if (cacheCheckTask != null) {
            mainHandler.removeCallbacks(cacheCheckTask);
            cacheCheckTask = null;
        }
    }

    public void cancelExpiry() {
        if (expiryTask != null) {
            mainHandler.removeCallbacks(expiryTask);
            expiryTask = null;
        }
    }

    /**
     * Permanent shutdown: destroyed blocks every later start and makes every callback stale, and a
     * second call does nothing. The listener is not notified.
     */
    public void releaseResources() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        generation++;
        loading = false;
        adReady = false;
        resumed = false;
        pausedAfterShow = false;
        cacheReady = false;
        interactionBound = false;
        showRequested = false;
        showStarted = false;
        cancelPendingTasks();

        h0_2 ad = rewardAd;
        rewardAd = null;
        adNative = null;
        destroyAd(ad);
    }

    /**
     * Static so it can also destroy ads not held in rewardAd, such as stale or duplicate ones;
     * accepts null and swallows exceptions from the manager.
     */
    public static void destroyAd(h0_2 ad) {
        if (ad == null) {
            return;
        }
        try {
            e_2 manager = ad.getMediationManager();
            if (manager != null) {
                manager.destroy();
            }
        } catch (Throwable ignored) {
            // Destroy failures are ignored.
        }
    }

    /**
     * Runs inline when already on the main looper, so changes from main-thread callers happen
     * before the public method returns; from other threads the task is posted and runs later.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Falls back to a generic text for a null error or an empty message.
     */
    public static String messageOf(Throwable error) {
        String message = error == null ? null : error.getMessage();
        return TextUtils.isEmpty(message) ? "未知异常" : message;
    }

    /**
     * Identity for log lines, 0 for null; identity hash codes can collide, so equal values do not
     * prove the same object.
     */
    public static int identityOf(h0_2 ad) {
        return ad == null ? 0 : System.identityHashCode(ad);
    }

    /**
     * Lists every key of the reward Bundle plus the values of the five known reward keys, skipping
     * those absent.
     */
    public static String describeExtra(Bundle extra) {
        if (extra == null) {
            return "null";
        }
        String[] stableKeys = new String[]{
                "reward_award_key_is_server_callback",
                "reward_award_key_error_code",
                "reward_award_key_error_msg",
                "reward_award_key_reward_name",
                "reward_award_key_reward_amount"
        };
        StringBuilder description = new StringBuilder();
        description.append("{keys=").append(extra.keySet());
        for (String key : stableKeys) {
            if (extra.containsKey(key)) {
                description.append(", ").append(key).append('=')
                        .append(String.valueOf(extra.get(key)));
            }
        }
        description.append('}');
        return description.toString();
    }

    public static void logState(int generation, String event, String detail) {
    }
}
