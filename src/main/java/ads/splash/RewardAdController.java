/*
 * Drives one rewarded-video ad task at a time, from load to close, and reports each outcome
 * through RewardAdListener. Public entry points move onto the main thread. loadAd then resets the
 * per-task flags, arms a 20-second timeout, and either requests the ad at once or waits for
 * AdSdkInitializer. The loader's loaded and cached callbacks feed onLoadedAd and onCachedAd, which
 * both lead to tryShowAd; it shows only when the ad is cached, the SDK does not report it unready,
 * a show was requested and the host is resumed. Each task carries a generation number, and every
 * ending path bumps it and clears loading, so stale callbacks and timers are rejected in
 * isCurrentGeneration.
 */
package ads.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.h0_2;
import com.bytedance.sdk.openadsdk.r_2;
import com.bytedance.sdk.openadsdk.s_2;

import n3.g_2;

import org.json.JSONObject;

import t3.b_2;
import t3.e_2;

/**
 * 激励广告控制器。
 */
public final class RewardAdController {
    /** 激励广告事件回调。 */
    public interface RewardAdListener {
        void onLoadStarted();
        void onAdShow();
        void onRewardArrived(boolean valid, int rewardType, Bundle extras);
        void onVideoError();
        void onFailed(int errorCode, String message);
        void onFinished(boolean rewardReceived, boolean rewardVerified, boolean skipped);
    }

    /**
     * loadAd checks this for emptiness before any task starts; an empty value fails with -2
     * without bumping the generation or calling onLoadStarted.
     */
    private static final String CSJ_REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";
    /**
     * Interval tryShowAd waits between readiness checks while the ad's mediation manager reports
     * not ready; checks repeat until ready or until the 20-second load timeout ends the task.
     */
    private static final long MAIN_THREAD_CACHE_CHECK_DELAY_MS = 100L;

    /**
     * Main-looper handler that holds every delayed task below, so each task runs on the main
     * thread and the cancel methods can remove it by reference.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Activity activity;
    public final RewardAdListener listener;

    /**
     * Ad object selected for the current task; when the cached callback delivers a different
     * object it replaces this one, and each ending path passes it to destroyAd.
     */
    public h0_2 rewardAd;
    /**
     * A fresh loader is created in every requestRewardAd; it is only nulled when a task starts or
     * ends.
     */
    public r_2 adNative;
    /** generation 用来屏蔽旧任务、旧广告对象和延迟回调。 */
    public int generation;
    /**
     * Init callback registered with AdSdkInitializer while the SDK is not ready; cancelAll removes
     * it so an init result cannot reach a task that already ended.
     */
    public AdSdkInitializer.InitCallback pendingLoad;

    /**
     * Set only by destroyInternal and never cleared, so afterwards isCurrentGeneration is always
     * false and loadAd returns without any callback.
     */
    public boolean destroyed;
    /**
     * True from loadAd until the task finishes, fails, is discarded or destroyed;
     * isCurrentGeneration requires it, and volatile lets isBusy and isReady see the latest write
     * from other threads.
     */
    public volatile boolean loading;
    public volatile boolean ready;
    /**
     * Starts false, so nothing is shown until notifyHostResumed has run at least once; a host
     * pause clears it again.
     */
    public boolean resumed;
    /**
     * Set when the host pauses while a show is running; together with resumed it gates the local
     * close fallback.
     */
    public boolean pausedAfterShow;
    /** 广告缓存完成标记。 */
    public boolean cachedReady;
    /**
     * Ensures the interaction listener is bound once per selected ad object; onCachedAd clears it
     * when it switches objects.
     */
    public boolean interactionBound;
    /**
     * Show intent: true for loadRewardAd or a later showAd, false for a plain preload.
     */
    public boolean showRequested;
    /**
     * Set just before showRewardVideoAd; from then on load errors, late loaded or cached objects
     * and expiry no longer end or change the task.
     */
    public boolean showStarted;
    /**
     * Outcome flags that loadAd resets and finishAndNotify passes to onFinished; rewardArrived
     * also stops a second reward callback from being forwarded.
     */
    public boolean rewardArrived;
    public boolean rewardValid;
    public boolean skipped;
    /**
     * Delayed tasks posted on mainHandler; each reference is kept so it can be removed, and some
     * schedule methods use a non-null reference to avoid posting twice.
     */
    public Runnable retryTask;
    public Runnable loadTimeoutTask;
    public Runnable expiryTask;
    public Runnable cacheCheckTask;
    public Runnable legacyCacheTask;
    public Runnable localCloseTask;

    public RewardAdController(Activity activity, RewardAdListener listener) {
        // Both arguments are required because listener and activity are used without null checks
        // everywhere else.
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener == null");
        }
        this.activity = activity;
        this.listener = listener;
    }

        /**
         * Posted 20 s after loadAd; tryShowAd cancels it once the ad is ready, and failLoad
         * ignores it if the task already ended.
         */
        private void onLoadTimeout(int g) {
            failLoad(g, -8, "广告加载超时，请稍后重试");
        }

        /**
         * Fires 300 s after the ad first became ready; a show that has started prevents the
         * failure, otherwise the unshown ad ends the task with -9.
         */
        private void onPreloadExpired(int g) {
            expiryTask = null;
            if (!isCurrentGeneration(g) || showStarted) {
                return;
            }
            logState(g, "preloaded_ad_expired", "showRequested=" + showRequested);
            failLoad(g, -9, "预加载广告已过期");
        }

        /**
         * Clears its own reference before retrying, so tryShowAd can schedule another check if the
         * SDK is still not ready.
         */
        private void onCacheCheck(int g) {
            cacheCheckTask = null;
            tryShowAd(g);
        }

        /**
         * A stale result is dropped; otherwise an init failure becomes the task's failure with the
         * initializer's code and message, and success continues with the ad request.
         */
        private void onSdkInitResult(int g, boolean success, int code,
                                     String message, String userId, String taskToken) {
            if (!isCurrentGeneration(g)) {
                return;
            }
            pendingLoad = null;
            if (!success) {
                failLoad(g, code, message);
                return;
            }
            requestRewardAd(g, userId, taskToken);
        }

        /**
         * Moves the init result back to the main thread, whatever thread the initializer calls
         * from, before any state is touched.
         */
        private void postSdkInitResult(int g, String userId, String taskToken, boolean success, int code, String message) {
            runOnUiThread(() -> onSdkInitResult(g, success, code, message, userId, taskToken));
        }

        /**
         * Reached 3 s after the last video error; it ends the task like a close callback would,
         * with the reward flags gathered so far.
         */
        private void onRetryTimeout(int g) {
            finishAndNotify(g);
        }

        /**
         * Ends the task only if, after the 2 s wait, the show is still current and the host is
         * resumed after a pause; a real close callback bumps the generation first and makes this
         * return without effect.
         */
        private void onLocalCloseFallback(int g) {
            localCloseTask = null;
            if (isCurrentGeneration(g) && showStarted && pausedAfterShow && resumed) {
                logState(g, "local_close_fallback", "rewardArrived=" + rewardArrived
                        + ", rewardValid=" + rewardValid + ", skipped=" + skipped);
                finishAndNotify(g);
            }
        }

        private void onLoadRequestedNoShow(String userId, String taskToken) {
            loadAd(userId, taskToken, false);
        }

        /**
         * The local close fallback needs the host resumed, so a pause cancels it; pausedAfterShow
         * records only a pause that happens while a show is running.
         */
        private void onHostPaused() {
            resumed = false;
            cancelLocalClose();
            if (loading && showStarted) {
                pausedAfterShow = true;
            }
            logState(generation, "host_paused", "busy=" + loading
                    + ", showStarted=" + showStarted + ", pausedAfterShow=" + pausedAfterShow);
        }

        /**
         * Retries a show that was waiting for the host, then arms the local close fallback if this
         * resume follows a pause during a show; both calls check the generation themselves, so a
         * resume with no task changes nothing else.
         */
        private void onHostResumed() {
            resumed = true;
            int offerGen = generation;
            logState(offerGen, "host_resumed", "busy=" + loading
                    + ", showStarted=" + showStarted + ", pausedAfterShow=" + pausedAfterShow
                    + ", skipped=" + skipped);
            tryShowAd(offerGen);
            scheduleLocalClose(offerGen);
        }

        private void onLoadRequested(String userId, String taskToken) {
            loadAd(userId, taskToken, true);
        }


        public static void dispatchToMain(Runnable r) {
            runOnUiThread(r);
        }




        /**
         * Falls back to a fixed text when the throwable is null or has no message, so onFailed
         * always gets a non-empty message.
         */
        public static String errorMessageOf(Throwable t) {
            String message = t == null ? null : t.getMessage();
            return TextUtils.isEmpty(message) ? "未知异常" : message;
        }

        /**
         * On the main thread the action runs synchronously before this returns; from any other
         * thread it is posted to the main queue and runs later.
         */
        public static void runOnUiThread(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                new Handler(Looper.getMainLooper()).post(action);
            }
        }


        /**
         * These static accessors let the anonymous interaction listener read and write controller
         * state through an explicit owner reference.
         */
        public static boolean isActive(RewardAdController owner, int taskGeneration) {
            return owner.isCurrentGeneration(taskGeneration);
        }

        /**
         * Identity hash used only in log details to tell ad objects apart; null maps to 0.
         */
        public static int adIdentityOf(h0_2 ad) {
            return ad == null ? 0 : System.identityHashCode(ad);
        }

        public static boolean isShowStarted(RewardAdController owner) {
            return owner.showStarted;
        }

        public static String describeExtras(Bundle extras) {
            return describeBundle(extras);
        }

        /**
         * Lists all keys, then the value of each of the five known reward keys that is present;
         * for a bundle holding only reward_award_key_reward_amount=10 the result is
         * {keys=[reward_award_key_reward_amount], reward_award_key_reward_amount=10}.
         */
        public static String describeBundle(Bundle bundle) {
            if (bundle == null) {
                return "null";
            }
            String[] keys = {"reward_award_key_is_server_callback", "reward_award_key_error_code",
                    "reward_award_key_error_msg", "reward_award_key_reward_name", "reward_award_key_reward_amount"};
            StringBuilder builder = new StringBuilder("{keys=");
            builder.append(bundle.keySet());
            for (String key : keys) {
                if (bundle.containsKey(key)) {
                    builder.append(", ");
                    builder.append(key);
                    builder.append('=');
                    builder.append(String.valueOf(bundle.get(key)));
                }
            }
            return builder.append('}').toString();
        }

        public static boolean isRewardArrived(RewardAdController owner) {
            return owner.rewardArrived;
        }

        /**
         * Setters return the value written so they can be used inline.
         */
        public static boolean setRewardArrived(RewardAdController owner, boolean value) {
            owner.rewardArrived = value;
            return value;
        }

        public static boolean isRewardValid(RewardAdController owner) {
            return owner.rewardValid;
        }

        public static boolean setRewardValid(RewardAdController owner, boolean value) {
            owner.rewardValid = value;
            return value;
        }

        public static boolean isSkipped(RewardAdController owner) {
            return owner.skipped;
        }

        public static boolean setSkipped(RewardAdController owner, boolean value) {
            owner.skipped = value;
            return value;
        }

        public static void invokeScheduleLocalClose(RewardAdController owner, int taskGeneration) {
            owner.scheduleLocalClose(taskGeneration);
        }

        public static void logEvent(int taskGeneration, String event, String detail) {
            logState(taskGeneration, event, detail);
        }

        public static void logState(int taskGeneration, String event, String detail) {
        }

        public static RewardAdListener getListener(RewardAdController owner) {
            return owner.listener;
        }

        public static void invokeScheduleRetry(RewardAdController owner, int taskGeneration) {
            owner.scheduleRetry(taskGeneration);
        }


        public static void invokeFinish(RewardAdController owner, int taskGeneration) {
            owner.finishAndNotify(taskGeneration);
        }

    /** 加载激励广告，就绪后展示。 */
    public void loadRewardAd(String userId, String taskToken) {
        // Starts a task that shows as soon as it is ready; if a preload is already running, it
        // only turns that preload into a show request.
        runOnUiThread(() -> onLoadRequested(userId, taskToken));
    }

    /** 请求展示当前任务的广告。 */
    public void showAd() {
        // Only takes effect while a task is running and not yet showing.
        runOnUiThread(this::markShowRequested);
    }

    /** 仅预加载，不展示。 */
    public void preloadRewardAd(String userId, String taskToken) {
        // Starts a task with showRequested false; it stops at ready until showAd or loadRewardAd
        // asks for the show.
        runOnUiThread(() -> onLoadRequestedNoShow(userId, taskToken));
    }

    /**
     * Rejects the request when there is no task or a show already started, so repeated showAd
     * calls cannot show twice; otherwise tryShowAd shows now or a later cache, readiness or resume
     * event does.
     */
    public final void markShowRequested() {
        if (destroyed || !loading || showStarted) {
            logState(generation, "show_request_ignored", "destroyed=" + destroyed
                    + ", busy=" + loading + ", showStarted=" + showStarted);
            return;
        }
        showRequested = true;
        logState(generation, "show_requested", "ready=" + ready + ", adCached=" + cachedReady
                + ", adPresent=" + (rewardAd != null));
        tryShowAd(generation);
    }

    /**
     * Example: preloadRewardAd followed by loadRewardAd during the preload; the second call finds
     * loading true and only sets showRequested, so the same cached ad is shown when ready.
     */
    public final void loadAd(String userId, String taskToken, boolean showAfterLoad) {
        if (destroyed) {
            return;
        }
        if (loading) {
            // 预加载进行中后收到展示请求时，只改变展示意图，不能重建或销毁缓存对象。
            if (showAfterLoad) {
                markShowRequested();
            }
            return;
        }
        // These checks report through onFailed without starting a task, so there is no generation
        // bump, no onLoadStarted and no timeout.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(taskToken)) {
            listener.onFailed(-1, "奖励任务参数为空");
            return;
        }
        if (TextUtils.isEmpty(CSJ_REWARD_AD_UNIT_ID)) {
            listener.onFailed(-2, "激励视频广告位未配置");
            return;
        }
        // The generation is bumped before the reset, so callbacks and timers still carrying the
        // previous value are rejected, then the old timers and ad are released.
        generation++;
        final int g = generation;
        cancelAll();
        destroyAd(rewardAd);
        rewardAd = null;
        adNative = null;
        loading = true;
        ready = false;
        pausedAfterShow = false;
        cachedReady = false;
        interactionBound = false;
        showRequested = showAfterLoad;
        showStarted = false;
        rewardArrived = false;
        rewardValid = false;
        skipped = false;
        logState(g, "load_started", "sdkReady=" + s_2.f()
                + ", userIdPresent=true, taskTokenPresent=true, showRequested=" + showRequested);
        listener.onLoadStarted();
        // The timeout is armed before the SDK check, so a stalled init also ends in failLoad with
        // -8.
        scheduleLoadTimeout(g);
        // When s_2.f() returns true the request goes out now; otherwise the init callback captures
        // g, userId and taskToken and resumes the request on the main thread.
        if (s_2.f()) {
            requestRewardAd(g, userId, taskToken);
        } else {
            pendingLoad = (success, code, message) ->
                    postSdkInitResult(g, userId, taskToken, success, code, message);
            AdSdkInitializer.init(activity.getApplicationContext(), pendingLoad);
        }
    }

    /**
     * Any throwable while building the slot, creating the loader or starting the load ends the
     * task with -4 and the throwable's message.
     */
    public final void requestRewardAd(int g, String userId, String taskToken) {
        if (!isCurrentGeneration(g)) {
            return;
        }
        try {
            // taskToken 以 JSON 形式放入 gromoreExtra。
            String extra = "{\"taskToken\":" + JSONObject.quote(taskToken) + "}";
            com.bytedance.sdk.openadsdk.b_2 adSlot = new com.bytedance.sdk.openadsdk.b_2.b_3()
                    .g(CSJ_REWARD_AD_UNIT_ID)
                    .p(1)
                    .v(userId)
                    .o(new g_2.b_2().b("gromoreExtra", extra).a())
                    .a();
            adNative = s_2.a().createAdNative(activity);
            if (adNative == null) {
                failLoad(g, -3, "激励视频加载器创建失败");
                return;
            }
            // Every loader callback is posted to the main thread with the captured g, so a
            // delivery for an ended task is rejected downstream.
            adNative.loadRewardVideoAd(adSlot, new r_2.g_2() {
                @Override
                public void onError(int code, String message) {
                    dispatchToMain(() -> onLoadError(g, code, message));
                }

                @Override
                public void b(h0_2 ad) {
                    dispatchToMain(() -> onAdLoaded(g, ad));
                }

                @Override
                public void c(h0_2 ad) {
                    dispatchToMain(() -> onAdCached(g, ad));
                }

                @Override
                public void a() {
                    dispatchToMain(() -> onAdCachedLegacy(g));
                }
            });
        } catch (Throwable t) {
            failLoad(g, -4, errorMessageOf(t));
        }
    }

    /**
     * Once the current task is showing, a load error is only recorded and the show continues;
     * otherwise failLoad ends the task, or ignores a stale error.
     */
    private void onLoadError(int g, int code, String message) {
        logState(g, "load_error", "code=" + code + ", message=" + message);
        if (isActive(this, g) && isShowStarted(this)) {
            logState(g, "load_error_after_show_ignored", "code=" + code);
            return;
        }
        failLoad(g, code, message);
    }

    private void onAdLoaded(int g, h0_2 ad) {
        logState(g, "ad_loaded", "adPresent=" + (ad != null) + ", adIdentity=" + adIdentityOf(ad));
        onLoadedAd(g, ad);
    }

    private void onAdCached(int g, h0_2 ad) {
        logState(g, "ad_cached", "adPresent=" + (ad != null) + ", adIdentity=" + adIdentityOf(ad));
        onCachedAd(g, ad);
    }

    /**
     * This signal carries no ad object, so a 500 ms fallback waits for the typed cached callback;
     * onCachedAd cancels the fallback if that callback arrives.
     */
    private void onAdCachedLegacy(int g) {
        logState(g, "ad_cached_legacy", "waitingForTypedCachedObject=true");
        scheduleLegacyCache(g);
    }

    /**
     * A loaded ad is only recorded as the selection; showing still waits for cachedReady, which
     * onCachedAd or the legacy fallback sets.
     */
    public final void onLoadedAd(int g, h0_2 ad) {
        if (!isCurrentGeneration(g)) {
            destroyAd(ad);
            return;
        }
        if (ad == null) {
            failLoad(g, -5, "激励视频返回为空");
            return;
        }
        // Once showing, the displayed object is kept and any other object delivered late is
        // destroyed.
        if (showStarted) {
            logState(g, "loaded_after_show_ignored", "adIdentity=" + adIdentityOf(ad)
                    + ", selectedAdIdentity=" + adIdentityOf(rewardAd));
            if (ad != rewardAd) {
                destroyAd(ad);
            }
            return;
        }
        if (rewardAd == null) {
            rewardAd = ad;
            logState(g, "loaded_ad_saved", "adIdentity=" + adIdentityOf(ad)
                    + ", waitingForCache=true");
        } else if (rewardAd != ad) {
            // 重复回调不替换已选广告。
            logState(g, "duplicate_loaded_ad_ignored", "selectedAdIdentity="
                    + adIdentityOf(rewardAd) + ", callbackAdIdentity=" + adIdentityOf(ad));
            destroyAd(ad);
        }
        tryShowAd(g);
    }

    /**
     * Marks the cache ready and settles which object to show; an object from this callback takes
     * precedence over the one from onLoadedAd.
     */
    public final void onCachedAd(int g, h0_2 ad) {
        if (!isCurrentGeneration(g)) {
            destroyAd(ad);
            return;
        }
        // The typed cached callback has arrived, so the 500 ms legacy fallback is no longer
        // needed.
        cancelLegacyCache();
        if (showStarted) {
            logState(g, "cached_after_show_ignored", "adIdentity=" + adIdentityOf(ad)
                    + ", selectedAdIdentity=" + adIdentityOf(rewardAd));
            if (ad != rewardAd) {
                destroyAd(ad);
            }
            return;
        }
        if (ad == null) {
            // 缓存回调未带广告对象时，沿用已加载的对象。
            cachedReady = true;
            logState(g, "cached_ad_missing_waiting_for_loaded", "loadedAdPresent="
                    + (rewardAd != null)
                    + ", loadedAdIdentity=" + adIdentityOf(rewardAd));
            tryShowAd(g);
            return;
        }
        if (rewardAd == null) {
            rewardAd = ad;
        } else if (rewardAd != ad) {
            h0_2 loadedAd = rewardAd;
            // 缓存回调的对象优先用于展示和绑定。
            rewardAd = ad;
            // The newly selected object has no interaction listener yet, so tryShowAd must bind
            // one before showing it.
            interactionBound = false;
            logState(g, "cached_ad_object_differs", "loadedAdIdentity="
                    + adIdentityOf(loadedAd) + ", cachedAdIdentity="
                    + adIdentityOf(ad) + ", usingCachedObject=true");
        }
        if (rewardAd == null) {
            failLoad(g, -5, "缓存完成但激励视频返回为空");
            return;
        }
        cachedReady = true;
        tryShowAd(g);
    }

    /**
     * If no typed cached callback arrived within 500 ms, the untyped signal alone marks the cache
     * ready; tryShowAd still needs an ad object from onLoadedAd.
     */
    private void onLegacyCacheFallback(int g) {
        legacyCacheTask = null;
        if (!isCurrentGeneration(g) || cachedReady) {
            return;
        }
        cachedReady = true;
        logState(g, "legacy_cache_fallback_ready", "adPresent=" + (rewardAd != null)
                + ", adIdentity=" + adIdentityOf(rewardAd));
        tryShowAd(g);
    }

    /**
     * Checks run in order: task current and not showing, cache ready with an ad, SDK ready, show
     * requested, activity alive, host resumed. Each early return leaves state intact, so a later
     * check, showAd or onHostResumed can call this again.
     */
    public final void tryShowAd(int g) {
        if (!isCurrentGeneration(g) || showStarted || !cachedReady || rewardAd == null) {
            return;
        }
        try {
            b_2 sdkMediation = rewardAd.getMediationManager();
            // A null mediation manager is treated as ready.
            if (sdkMediation != null && !sdkMediation.isReady()) {
                // SDK 尚未就绪，稍后再检查。
                ready = false;
                scheduleCacheCheck(g);
                return;
            }
            cancelCacheCheck();
            // On first readiness the load timeout stops and the 300 s expiry starts; if readiness
            // is lost and regained, scheduleExpiry restarts the window from zero.
            if (!ready) {
                ready = true;
                cancelLoadTimeout();
                scheduleExpiry(g);
                logState(g, "ad_ready", "showRequested=" + showRequested
                        + ", adIdentity=" + adIdentityOf(rewardAd));
            }
            // A preload stops here with ready true until a show is requested.
            if (!showRequested) {
                return;
            }
            // A finishing or destroyed activity ends the task with -6 instead of showing into it.
            if (activity.isFinishing() || activity.isDestroyed()) {
                failLoad(g, -6, "页面已关闭");
                return;
            }
            if (!resumed) {
                // 页面恢复后再尝试展示。
                return;
            }
            if (!interactionBound) {
                bindInteractionListener(g, rewardAd);
                interactionBound = true;
                logState(g, "interaction_listener_bound", "adIdentity="
                        + adIdentityOf(rewardAd));
            }
            // Timers stop and showStarted is set before showRewardVideoAd, so a re-entrant
            // tryShowAd returns at its first check; a throw from the show call ends the task with
            // -7.
            cancelLoadTimeout();
            cancelExpiry();
            showStarted = true;
            logState(g, "show_invoked", "adIdentity=" + adIdentityOf(rewardAd));
            rewardAd.showRewardVideoAd(activity);
        } catch (Throwable t) {
            failLoad(g, -7, errorMessageOf(t));
        }
    }

    /**
     * Each interaction callback captures g and, except for click, legacy verification and
     * completion, is posted to the main thread and routed to onShow, onClose, onRewardArrived,
     * onSkipped or onError.
     */
    public final void bindInteractionListener(final int g, h0_2 targetAd) {
        targetAd.setRewardAdInteractionListener(new h0_2.a_2() {
            @Override
            public void a() {
                dispatchToMain(() -> onShow(g));
            }

            @Override
            public void b() {
                dispatchToMain(() -> onClose(g));
            }

            @Override
            public void c(boolean rewardVerify, int rewardAmount, Bundle extras) {
                dispatchToMain(() -> onRewardArrived(g, rewardVerify, rewardAmount, extras));
            }

            // Click, legacy verification and completion only reach logEvent and change no task
            // state.
            @Override
            public void d() {
                logEvent(g, "ad_click", "");
            }

            @Override
            public void e() {
                dispatchToMain(() -> onSkipped(g));
            }

            @Override
            public void f() {
                dispatchToMain(() -> onError(g));
            }

            @Override
            public void g(boolean rewardVerified, int rewardAmount, String rewardName,
                          int errorCode, String errorMessage) {
                logEvent(g, "legacy_reward_verify", "valid=" + rewardVerified
                        + ", amount=" + rewardAmount + ", name=" + rewardName
                        + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            }

            @Override
            public void onVideoComplete() {
                logEvent(g, "video_complete", "waitingForRewardVerification=true");
            }

            private void onShow(int g) {
                // A show event is forwarded only while its task is still current.
                if (isActive(RewardAdController.this, g)) {
                    logEvent(g, "ad_show", "");
                    getListener(RewardAdController.this).onAdShow();
                }
            }

            /** 每个任务只转发第一次奖励回调。 */
            private void onRewardArrived(int g, boolean valid, int rewardType, Bundle extras) {
                logEvent(g, "reward_arrived", "valid=" + valid + ", rewardType=" + rewardType
                        + ", active=" + isActive(RewardAdController.this, g) + ", extra=" + describeExtras(extras));
                if (!isActive(RewardAdController.this, g) || isRewardArrived(RewardAdController.this)) {
                    return;
                }
                // These flags are read later by finishAndNotify and reported through onFinished.
                setRewardArrived(RewardAdController.this, true);
                setRewardValid(RewardAdController.this, valid);
                getListener(RewardAdController.this).onRewardArrived(valid, rewardType, extras);
            }

            private void onClose(int g) {
                logEvent(g, "ad_close", "rewardArrived=" + isRewardArrived(RewardAdController.this)
                        + ", rewardValid=" + isRewardValid(RewardAdController.this)
                        + ", skipped=" + isSkipped(RewardAdController.this));
                // finishAndNotify checks the generation, so a close that arrives after the retry
                // or local fallback already ended the task has no effect.
                invokeFinish(RewardAdController.this, g);
            }

            /** 跳过后若未收到关闭回调，由本地兜底结束。 */
            private void onSkipped(int g) {
                if (!isActive(RewardAdController.this, g)) {
                    return;
                }
                setSkipped(RewardAdController.this, true);
                logEvent(g, "video_skipped", "");
                // The fallback is armed only if the host already paused and resumed during this
                // show; otherwise onHostResumed arms it later.
                invokeScheduleLocalClose(RewardAdController.this, g);
            }

            private void onError(int g) {
                logEvent(g, "video_error", "");
                invokeScheduleRetry(RewardAdController.this, g);
            }
        });
    }

    /**
     * Reports onVideoError at once, then ends the task 3 s later unless a close callback finishes
     * it first; another error within that window restarts the 3 s.
     */
    public final void scheduleRetry(int g) {
        if (!isCurrentGeneration(g)) {
            return;
        }
        listener.onVideoError();
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
        }
        retryTask = () -> onRetryTimeout(g);
        mainHandler.postDelayed(retryTask, 3000L);
    }

    /**
     * Flags are read, the generation bumped and loading cleared before timers are cancelled, the
     * ad destroyed and the listener notified, so a listener that starts a new load from onFinished
     * finds the controller idle.
     */
    public final void finishAndNotify(int g) {
        if (!isCurrentGeneration(g)) {
            return;
        }
        boolean received = rewardArrived;
        boolean verified = rewardValid;
        boolean skip = skipped;
        generation++;
        loading = false;
        ready = false;
        pausedAfterShow = false;
        cachedReady = false;
        interactionBound = false;
        showRequested = false;
        showStarted = false;
        cancelAll();
        h0_2 oldAd = rewardAd;
        rewardAd = null;
        adNative = null;
        destroyAd(oldAd);
        listener.onFinished(received, verified, skip);
    }

    /**
     * Same teardown order as finishAndNotify; a null or empty message is replaced with a generic
     * failure text before onFailed.
     */
    public final void failLoad(int g, int errorCode, String message) {
        if (!isCurrentGeneration(g)) {
            return;
        }
        generation++;
        loading = false;
        ready = false;
        pausedAfterShow = false;
        cachedReady = false;
        interactionBound = false;
        showRequested = false;
        showStarted = false;
        cancelAll();
        h0_2 oldAd = rewardAd;
        rewardAd = null;
        adNative = null;
        destroyAd(oldAd);
        logState(g, "load_failed_final", "code=" + errorCode + ", message=" + message);
        listener.onFailed(errorCode, TextUtils.isEmpty(message) ? "广告加载失败" : message);
    }

    /** 仅当前代次且未销毁、仍在进行中的任务有效。 */
    public final boolean isCurrentGeneration(int g) {
        // Example: a task loads with generation 4 and failLoad moves it to 5, so a timer or SDK
        // callback still carrying 4 returns false here; after destroy or any ending path, loading
        // is false and every value fails.
        return !destroyed && loading && g == generation;
    }
    /**
     * Not gated by generation itself; onLoadTimeout goes through failLoad, which is.
     */
    public final void scheduleLoadTimeout(int g) {
        cancelLoadTimeout();
        loadTimeoutTask = () -> onLoadTimeout(g);
        mainHandler.postDelayed(loadTimeoutTask, 20_000L);
    }

    public final void scheduleExpiry(int g) {
        cancelExpiry();
        expiryTask = () -> onPreloadExpired(g);
        mainHandler.postDelayed(expiryTask, 300_000L);
    }

    /**
     * Keeps at most one pending check, so repeated not-ready results do not stack posts.
     */
    public final void scheduleCacheCheck(int g) {
        if (!isCurrentGeneration(g) || cacheCheckTask != null) {
            return;
        }
        cacheCheckTask = () -> onCacheCheck(g);
        mainHandler.postDelayed(cacheCheckTask, MAIN_THREAD_CACHE_CHECK_DELAY_MS);
    }

    /**
     * Skipped when the cache is already ready or a fallback is pending, so repeated untyped
     * signals post only once.
     */
    public final void scheduleLegacyCache(int g) {
        if (!isCurrentGeneration(g) || cachedReady || legacyCacheTask != null) {
            return;
        }
        legacyCacheTask = () -> onLegacyCacheFallback(g);
        mainHandler.postDelayed(legacyCacheTask, 500L);
    }

    /**
     * Arms a 2 s close fallback only for a current show that the host paused during and has since
     * resumed from, and only if none is pending.
     */
    public final void scheduleLocalClose(int g) {
        if (!isCurrentGeneration(g) || !showStarted || !pausedAfterShow || !resumed
                || localCloseTask != null) {
            return;
        }
        localCloseTask = () -> onLocalCloseFallback(g);
        mainHandler.postDelayed(localCloseTask, 2_000L);
    }

    /**
     * Removes the pending init callback and all six delayed tasks, nulling each reference so the
     * schedule methods can post again.
     */
    public final void cancelAll() {
        if (pendingLoad != null) {
            AdSdkInitializer.removeCallback(pendingLoad);
            pendingLoad = null;
        }
        cancelLoadTimeout();
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
            retryTask = null;
        }
        cancelLocalClose();
        cancelLegacyCache();
        cancelCacheCheck();
        cancelExpiry();
    }

    public final void cancelLocalClose() {
        if (localCloseTask != null) {
            mainHandler.removeCallbacks(localCloseTask);
            localCloseTask = null;
        }
    }

    public final void cancelLegacyCache() {
        if (legacyCacheTask != null) {
            mainHandler.removeCallbacks(legacyCacheTask);
            legacyCacheTask = null;
        }
    }

    public final void cancelLoadTimeout() {
        if (loadTimeoutTask != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
            loadTimeoutTask = null;
        }
    }

    public final void cancelExpiry() {
        if (expiryTask != null) {
            mainHandler.removeCallbacks(expiryTask);
            expiryTask = null;
        }
    }

    public final void cancelCacheCheck() {
        if (cacheCheckTask != null) {
            mainHandler.removeCallbacks(cacheCheckTask);
            cacheCheckTask = null;
        }
    }

    /**
     * The host forwards its resume here; since resumed starts false, no ad is shown until this has
     * been called.
     */
    public void notifyHostResumed() {
        runOnUiThread(this::onHostResumed);
    }

    public void notifyHostPaused() {
        runOnUiThread(this::onHostPaused);
    }

    /** 丢弃尚未展示的预加载广告。 */
    public void discardPreloaded() {
        runOnUiThread(this::discardPreloadedNow);
    }

    /**
     * Ends a task that has not started showing without any listener callback; the reward flags
     * stay as they are until the next loadAd resets them.
     */
    public final void discardPreloadedNow() {
        if (destroyed || !loading || showStarted) {
            // 只清理尚未展示的广告。
            return;
        }
        int g = generation;
        generation++;
        loading = false;
        ready = false;
        pausedAfterShow = false;
        cachedReady = false;
        interactionBound = false;
        showRequested = false;
        cancelAll();
        h0_2 oldAd = rewardAd;
        rewardAd = null;
        adNative = null;
        logState(g, "preloaded_ad_discarded", "adIdentity=" + adIdentityOf(oldAd));
        destroyAd(oldAd);
    }

    public void destroy() {
        runOnUiThread(this::destroyInternal);
    }

    /**
     * Runs once; like discard it makes no listener call, and the destroyed flag blocks every later
     * load.
     */
    public final void destroyInternal() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        generation++;
        loading = false;
        ready = false;
        resumed = false;
        pausedAfterShow = false;
        cachedReady = false;
        interactionBound = false;
        showRequested = false;
        showStarted = false;
        cancelAll();
        h0_2 oldAd = rewardAd;
        rewardAd = null;
        adNative = null;
        destroyAd(oldAd);
    }

    /**
     * Releases the ad through its mediation manager when one exists, and any throwable is
     * swallowed so the state reset around this call still completes.
     */
    public static void destroyAd(h0_2 oldAd) {
        if (oldAd == null) {
            return;
        }
        try {
            e_2 mediation = oldAd.getMediationManager();
            if (mediation != null) {
                mediation.destroy();
            }
        } catch (Throwable ignored) {
            // 忽略释放异常。
        }
    }

    /**
     * True for the whole task, from loadAd through preload and show until it ends.
     */
    public boolean isBusy() {
        return loading;
    }

    /** 广告是否已就绪。 */
    public boolean isReady() {
        return ready;
    }
}
