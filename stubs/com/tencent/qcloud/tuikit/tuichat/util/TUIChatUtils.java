// Stand-in for TUIKit's TUIChatUtils: group-id kinds, image sizing and the chatbot waiting mark.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TUIChatUtils {
    // The app names community groups by this id prefix (see ImViewModel, ManageGroupActivity).
    private static final String COMMUNITY_PREFIX = "@TGS#_";
    private static final String TOPIC_MARK = "@TOPIC#_";
    private static final int IMAGE_MAX_SIDE_DP = 180;
    private static final int IMAGE_MIN_SIDE_DP = 60;

    public static boolean isCommunityGroup(String groupID) {
        return groupID != null && groupID.startsWith(COMMUNITY_PREFIX);
    }

    public static boolean isTopicGroup(String groupID) {
        return isCommunityGroup(groupID) && groupID.contains(TOPIC_MARK);
    }

    /** The community a topic belongs to: the part of the topic id before the topic mark. */
    public static String getGroupIDFromTopicID(String topicID) {
        if (topicID == null) {
            return null;
        }
        int at = topicID.indexOf(TOPIC_MARK);
        return at < 0 ? topicID : topicID.substring(0, at);
    }

    /** Fits width x height into a box whose longer side is 180dp, keeping the ratio; the shorter side is at least 60dp. */
    public static int[] calculateOptimalSizePx(int width, int height) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int max = Math.round(IMAGE_MAX_SIDE_DP * density);
        int min = Math.round(IMAGE_MIN_SIDE_DP * density);
        if (width <= 0 || height <= 0) {
            return new int[] {max, max};
        }
        int w;
        int h;
        if (width >= height) {
            w = max;
            h = Math.max(min, Math.round((float) max * height / width));
        } else {
            h = max;
            w = Math.max(min, Math.round((float) max * width / height));
        }
        return new int[] {w, h};
    }

    /** A grey "…" shown after a reply that is still being written. */
    public static CharSequence getWaitingSpan(Context context) {
        SpannableString span = new SpannableString(" …");
        span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
