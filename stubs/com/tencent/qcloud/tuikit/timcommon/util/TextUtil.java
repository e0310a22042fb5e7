// Stand-in for TUIKit's TextUtil: finds web links in a text view and makes them tappable.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    /** A web address, with or without its scheme; group 1 is the address. */
    public static final Pattern URL_PATTERN = Pattern.compile(
            "((?:https?://)?(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(?::\\d{1,5})?(?:[/?#][^\\s]*)?)",
            Pattern.CASE_INSENSITIVE);

    public interface LinkClickInterceptor {
        void onLinkClick(View widget, String url);
    }

    private static LinkClickInterceptor linkClickInterceptor;

    private TextUtil() {}

    /** Where link taps go; without one a tap opens the link in a browser. */
    public static void setLinkClickInterceptor(LinkClickInterceptor interceptor) {
        linkClickInterceptor = interceptor;
    }

    public static void linkifyUrls(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = URL_PATTERN.matcher(spannable);
        boolean found = false;
        while (matcher.find()) {
            String address = matcher.group(1);
            String url = address.toLowerCase().startsWith("http") ? address : "http://" + address;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickInterceptor != null) {
                        linkClickInterceptor.onLinkClick(widget, url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        widget.getContext().startActivity(intent);
                    }
                }
            }, matcher.start(1), matcher.end(1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (found) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
