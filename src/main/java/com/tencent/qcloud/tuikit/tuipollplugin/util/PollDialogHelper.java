/*
 * Static helpers for the poll plugin: opening a URL in an outside app, forwarding success or error
 * results to an optional IUIKitCallback, wrapping text in an HTML font tag, asking the IM SDK
 * whether a paid feature is on, and showing a dialog whose message holds a tappable link.
 * checkCommercialAbility sends the SDK's answer back through the same null-checked callback path
 * as notifyErrorCode, and the link in showUnsupportedDialog opens through openUrl.
 */
package com.tencent.qcloud.tuikit.tuipollplugin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuipollplugin.R;

public class PollDialogHelper {
    public static void openUrl(Context context, String url) {
        startViewIntent(context, url);
    }

    private static void startViewIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity fails when the context is not an Activity,
        // such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static <T> void notifyError(IUIKitCallback<T> callback, String functionName, int errorCode, String errorMsg) {
        if (callback != null) {
            // A null callback drops the result silently; the raw SDK message is replaced by
            // ErrorMessageConverter's text for the code.
            callback.onError(functionName, errorCode, ErrorMessageConverter.convertIMError(errorCode, errorMsg));
        }
    }

    public static <T> void notifyErrorCode(IUIKitCallback<T> callback, int errorCode, String errorMsg) {
        // Same as notifyError, but the function name passed to the callback is always null.
        notifyError(callback, null, errorCode, errorMsg);
    }

    public static <T> void notifySuccess(IUIKitCallback<T> callback, T successResult) {
        if (callback != null) {
            callback.onSuccess(successResult);
        }
    }

    public static String wrapWithColor(String text, int colorResID) {
        // The int is treated as an ARGB color value, not a resource id: 0xFF336699 gives
        // "ff336699", and substring(2) drops the alpha byte to give <font color="#336699">.
        String colorString = Integer.toHexString(colorResID);
        return "<font color=\"#" + colorString.substring(2) + "\">" + text +"</font>";
    }

    public static void checkCommercialAbility(long feature, IUIKitCallback<Boolean> callback) {
        // The feature value goes to the experimental SDK call unchanged; the SDK's reply decides
        // enabled or not.
        V2TIMManager.getInstance().callExperimentalAPI("isCommercialAbilityEnabled", feature, new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                // The result must unbox to an int; any positive value counts as enabled, so 0 or a
                // negative value reports false.
                int state = (int) t;
                boolean isEnabled = state > 0;
                if (callback != null) {
                    callback.onSuccess(isEnabled);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyErrorCode(callback, errorCode, errorMsg);
            }
        });
    }

    public static void showUnsupportedDialog(Context context) {
        String msgContent = context.getResources().getString(R.string.poll_unsupport_tips);
        String jumpContent = context.getResources().getString(R.string.poll_buying_guidelines);

        // The link text must appear in the message, or start is -1 and the setSpan calls below
        // throw; lastIndexOf picks the final occurrence if it repeats.
        int start = msgContent.lastIndexOf(jumpContent);
        int primaryColor = context.getResources().getColor(
                TUIThemeManager.getAttrResId(context, com.tencent.qcloud.tuicore.R.attr.core_primary_color));

        SpannableString title = new SpannableString(msgContent);
        title.setSpan(new ForegroundColorSpan(primaryColor), start, start + jumpContent.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PollDialogHelper.openUrl(context, "https://buy.cloud.tencent.com/avc?activeId=plugin&regionId=1");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the link color comes from the
                // ForegroundColorSpan set above.
                ds.setUnderlineText(false);
            }
        };
        title.setSpan(clickableSpan, start, start + jumpContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight stops the tapped text from being tinted.
        TUIKitDialog.TUIIMUpdateDialog.getInstance()
                .createDialog(context)
                .setShowOnlyDebug(true)
                .setMovementMethod(LinkMovementMethod.getInstance())
                .setHighlightColor(Color.TRANSPARENT)
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(title)
                .setDialogWidth(0.75f)
                .setDialogFeatureName("buying_chat_message_read_receipt")
                .setPositiveButton(context.getResources().getString(R.string.poll_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is a shared instance, so it is dismissed through
                        // getInstance() rather than through a local reference.
                        TUIKitDialog.TUIIMUpdateDialog.getInstance().dismiss();
                    }
                })
                .show();
    }
}
