/*
 * Gates opening the poll creator screen behind a chain of checks and logs diagnostics along the
 * way. guardPollEntry validates its arguments, logs a diagnostic snapshot and confirms the creator
 * activity resolves in the package. It then asks the IM SDK's experimental
 * isCommercialAbilityEnabled API for the create ability and, if that is enabled, for the advanced
 * ability. The advanced stage also reads a stored create count: the caller's runnable runs when
 * the advanced ability is on or the count is below 1, otherwise an unsupported dialog or toast
 * appears, and SDK errors become a toast. UI work goes through runOnMainThread, which runs inline
 * on the main looper and posts otherwise.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

public class PollDebugHelper {

    private static final String TAG = "PollDebug";

    /**
     * SharedPreferences file and int key holding the poll create count; readPollCreateCount falls
     * back to -1 when the key is absent, which counts as below 1 in the advanced check.
     */
    private static final String PLUGIN_SP = "plugin_sp";
    private static final String GROUP_POLL_CREATE_COUNT = "group_poll_create_count";
    /**
     * Fully qualified class name used both to build an explicit component for resolution and to
     * match Activity class names in logPollActivityLifecycle; if it differs from the real activity
     * class, resolution fails and every entry is blocked.
     */
    private static final String POLL_CREATOR_ACTIVITY =
            "com.tencent.qcloud.tuikit.tuipollplugin.classicui.page.TUIPollCreatorActivity";
    /**
     * Bit values passed as the ability argument to the experimental API; 1L << 13 is 8192 and 1L
     * << 35 is 34359738368, which is why both are long.
     */
    private static final long POLL_CREATE_ABILITY = 1L << 13;
    private static final long POLL_ADVANCED_ABILITY = 1L << 35;
    /**
     * Feature name handed to the dialog builder through setDialogFeatureName.
     */
    private static final String POLL_DIALOG_FEATURE_NAME = "buying_group_poll_precheck";
    /**
     * Handler bound to the main looper, created at class load, used by runOnMainThread to post
     * work coming from other threads.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private PollDebugHelper() {}

    /**
     * Builds an explicit intent for the creator activity and reports whether the package manager
     * resolves it; any Throwable yields false, so the entry is blocked instead of crashing.
     */
    private static boolean canResolvePollActivity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, POLL_CREATOR_ACTIVITY));
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Diagnostic-only query: it logs the raw result and the derived flag but takes no action
     * either way.
     */
    private static void checkCommercialAbility(final String name, final long ability) {
        TUIC2CLog.i(TAG, "checkCommercialAbility start name=" + name + ", ability=" + ability);
        V2TIMManager.getInstance()
                .callExperimentalAPI(
                        "isCommercialAbilityEnabled",
                        ability,
                        new V2TIMValueCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                boolean enabled = false;
                                // Only an Integer greater than zero counts as enabled; null, a
                                // non-Integer result or 0 leave the flag false.
                                if (o instanceof Integer) {
                                    enabled = ((Integer) o) > 0;
                                }
                                TUIC2CLog.i(
                                        TAG,
                                        "checkCommercialAbility success name="
                                                + name
                                                + ", ability="
                                                + ability
                                                + ", raw="
                                                + o
                                                + ", enabled="
                                                + enabled);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                TUIC2CLog.e(
                                        TAG,
                                        "checkCommercialAbility error name="
                                                + name
                                                + ", ability="
                                                + ability
                                                + ", code="
                                                + code
                                                + ", desc="
                                                + desc);
                            }
                        });
    }

    /**
     * Second stage of the guard, reached only after the create ability reports enabled.
     */
    private static void checkPollAdvancedAbility(final Context context, final Runnable onAllowed) {
        V2TIMManager.getInstance()
                .callExperimentalAPI(
                        "isCommercialAbilityEnabled",
                        POLL_ADVANCED_ABILITY,
                        new V2TIMValueCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                boolean enabled = false;
                                if (o instanceof Integer) {
                                    enabled = ((Integer) o) > 0;
                                }
                                int createCount = readPollCreateCount(context);
                                TUIC2CLog.i(TAG, "checkPollAdvancedAbility success raw=" + o + ", enabled=" + enabled
                                        + ", createCount=" + createCount);
                                // Allowed when the advanced ability is on, or when fewer than one
                                // poll has been recorded (0 or the -1 default); for example
                                // enabled=false with a count of 2 falls through to the dialog.
                                if (enabled || createCount < 1) {
                                    runOnMainThread(onAllowed);
                                    return;
                                }
                                showUnsupportedDialog(context);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                TUIC2CLog.e(TAG, "checkPollAdvancedAbility error code=" + code + ", desc=" + desc);
                                // On an SDK error onAllowed never runs; the user only sees the
                                // converted error toast.
                                showCheckFailedToast(code, desc);
                            }
                        });
    }

    /**
     * First stage of the guard; both its success and error paths end in UI or in the second stage,
     * never in onAllowed directly.
     */
    private static void checkPollCreateAbility(final Context context, final Runnable onAllowed) {
        V2TIMManager.getInstance()
                .callExperimentalAPI(
                        "isCommercialAbilityEnabled",
                        POLL_CREATE_ABILITY,
                        new V2TIMValueCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                boolean enabled = false;
                                if (o instanceof Integer) {
                                    enabled = ((Integer) o) > 0;
                                }
                                TUIC2CLog.i(TAG, "checkPollCreateAbility success raw=" + o + ", enabled=" + enabled);
                                // An enabled create ability chains into the advanced check instead
                                // of allowing at once, so the advanced rule must pass too.
                                if (enabled) {
                                    checkPollAdvancedAbility(context, onAllowed);
                                    return;
                                }
                                showUnsupportedDialog(context);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                TUIC2CLog.e(TAG, "checkPollCreateAbility error code=" + code + ", desc=" + desc);
                                showCheckFailedToast(code, desc);
                            }
                        });
    }

    /**
     * Public entry point; position is only a label for log lines. It returns without any UI when
     * context or onAllowed is null, and onAllowed runs at most once, on the main thread, after
     * both asynchronous checks pass.
     */
    public static void guardPollEntry(Context context, ChatInfo chatInfo, String position, Runnable onAllowed) {
        if (context == null) {
            TUIC2CLog.e(TAG, "guardPollEntry context is null, stage=" + position);
            return;
        }
        if (onAllowed == null) {
            TUIC2CLog.e(TAG, "guardPollEntry onAllowed is null, stage=" + position);
            return;
        }

        // Diagnostics run first and fire two extra ability queries whose results are only logged,
        // separate from the gating queries below.
        logPollEntryDiagnostics(context, chatInfo, position);
        // Resolution is checked before any SDK call, so a missing plugin is reported immediately
        // with a toast.
        if (!canResolvePollActivity(context)) {
            showToast("投票插件未正确集成，请检查插件配置");
            return;
        }
        checkPollCreateAbility(context, onAllowed);
    }

    /**
     * Can be called from lifecycle hooks of any Activity; the exact class-name match means only
     * the creator activity is logged, with event as a free-text label.
     */
    public static void logPollActivityLifecycle(Activity activity, String event) {
        if (activity == null) {
            return;
        }
        String className = activity.getClass().getName();
        if (!TextUtils.equals(className, POLL_CREATOR_ACTIVITY)) {
            return;
        }
        TUIC2CLog.i(TAG, "poll activity " + event + ", class=" + className + ", taskId=" + activity.getTaskId());
    }

    /**
     * Same resolution as canResolvePollActivity but logs the resolved component, which is null
     * when unresolved; exceptions are swallowed since it only logs.
     */
    private static void logPollActivityResolution(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, POLL_CREATOR_ACTIVITY));
            ComponentName resolved = intent.resolveActivity(context.getPackageManager());
            TUIC2CLog.i(TAG, "poll creator resolveActivity=" + resolved);
        } catch (Throwable e) {
        }
    }

    /**
     * Public so callers can log without gating; a null chatInfo is logged as chatId null and
     * chatType -1.
     */
    public static void logPollEntryDiagnostics(Context context, ChatInfo chatInfo, String position) {
        if (context == null) {
            TUIC2CLog.e(TAG, "logPollEntryDiagnostics context is null, stage=" + position);
            return;
        }

        String chatId = chatInfo != null ? chatInfo.getId() : null;
        int chatType = chatInfo != null ? chatInfo.getType() : -1;
        int createCount = readPollCreateCount(context);
        String loginUser = TUILogin.getLoginUser();

        TUIC2CLog.i(
                TAG,
                "poll diag stage=" + position + ", chatId=" + chatId + ", chatType=" + chatType + ", loginUser="
                        + loginUser + ", createCount=" + createCount);
        logPollActivityResolution(context);

        checkCommercialAbility("create_poll", POLL_CREATE_ABILITY);
        checkCommercialAbility("advanced_poll", POLL_ADVANCED_ABILITY);
    }

    private static int readPollCreateCount(Context context) {
        return context.getSharedPreferences(PLUGIN_SP, Context.MODE_PRIVATE).getInt(GROUP_POLL_CREATE_COUNT, -1);
    }

    /**
     * A null runnable is ignored. On the main thread the runnable finishes before this returns;
     * elsewhere it is posted and runs later.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Falls back to a fixed message when the converter returns null or empty.
     */
    private static void showCheckFailedToast(int code, String desc) {
        String message = ErrorMessageConverter.convertIMError(code, desc);
        if (TextUtils.isEmpty(message)) {
            message = "投票能力校验失败，请稍后重试";
        }
        showToast(message);
    }

    /**
     * Dispatches through runOnMainThread, so callers on any thread may use it.
     */
    private static void showToast(final String message) {
        runOnMainThread(() -> ToastUtil.toastShortMessage(message));
    }

    /**
     * A non-Activity context cannot host the dialog, so the same text is shown as a toast instead;
     * a finishing Activity gets nothing at all.
     */
    private static void showUnsupportedDialog(final Context context) {
        runOnMainThread(() -> {
            if (!(context instanceof Activity)) {
                showToast("群投票功能未开通，请先在腾讯云控制台插件市场领取试用或购买");
                return;
            }
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            // The dialog is a shared instance; the positive button dismisses it through
            // getInstance again rather than through a local reference.
            TUIKitDialog.TUIIMUpdateDialog.getInstance()
                    .createDialog(activity)
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("群投票功能未开通，请先在腾讯云控制台插件市场领取试用或购买")
                    .setDialogWidth(0.75f)
                    .setDialogFeatureName(POLL_DIALOG_FEATURE_NAME)
                    .setPositiveButton("我知道了", v -> TUIKitDialog.TUIIMUpdateDialog.getInstance().dismiss())
                    .show();
        });
    }
}
